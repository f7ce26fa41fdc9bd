/*
 * JPA static metamodel for the Favorite entity: the persistence provider fills the volatile
 * SingularAttribute fields at startup, and the string constants give attribute names for type-safe
 * criteria queries and sorting.
 */
package com.fenvidor.focus.server.favorite.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Favorite.class)
@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class Favorite_ {

	public static volatile SingularAttribute<Favorite, Long> favorite_id;
	public static volatile SingularAttribute<Favorite, Long> post_id;
	public static volatile SingularAttribute<Favorite, Long> student_id;
	public static volatile SingularAttribute<Favorite, Date> createdAt;

	public static final String FAVORITE_ID = "favorite_id";
	public static final String POST_ID = "post_id";
	public static final String STUDENT_ID = "student_id";
	public static final String CREATEDAT = "createdAt";

	// Holds the snake_case spelling, while CREATEDAT matches the createdAt attribute field above.
	public static final String CREATED_AT = "created_at";

}
