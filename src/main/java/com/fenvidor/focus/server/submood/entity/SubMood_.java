/*
 * JPA static metamodel for SubMood: the provider fills in the attribute fields at startup, and the
 * string constants name the same attributes for criteria queries.
 */
package com.fenvidor.focus.server.submood.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SubMood.class)
public abstract class SubMood_ {

	public static volatile SingularAttribute<SubMood, Long> sub_mood_id;
	public static volatile SingularAttribute<SubMood, String> sub_mood;
	public static volatile SingularAttribute<SubMood, String> sub_mood_es;

	public static final String SUB_MOOD_ID = "sub_mood_id";
	public static final String SUB_MOOD = "sub_mood";
	public static final String SUB_MOOD_ES = "sub_mood_es";

}
