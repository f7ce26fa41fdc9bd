/*
 * JPA static metamodel for the PostMood entity. When the persistence unit starts, the provider
 * fills the typed attribute handles, which Criteria queries use instead of literal field names.
 * The string constants give the same attribute names for APIs that take strings.
 */
package com.fenvidor.focus.server.postmood.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PostMood.class)
public abstract class PostMood_ {
    /**
     * These stay null until the provider has populated the metamodel.
     */
    public static volatile SingularAttribute<PostMood, Long> post_mood_id;
    public static volatile SingularAttribute<PostMood, Long> post_id;
    public static volatile SingularAttribute<PostMood, Long> mood_id;
    public static volatile SingularAttribute<PostMood, Date> createdAt;
    public static volatile SingularAttribute<PostMood, Date> updatedAt;

    /**
     * These hold entity attribute names, not database column names.
     */
    public static final String POST_MOOD_ID = "post_mood_id";
    public static final String POST_ID = "post_id";
    public static final String MOOD_ID = "mood_id";

    public static final String CREATED_AT = "createdAt";
    public static final String UPDATED_AT = "updatedAt";
}
