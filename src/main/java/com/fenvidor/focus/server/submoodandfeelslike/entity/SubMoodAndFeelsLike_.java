/*
 * Static JPA metamodel for the entity, giving typed attribute handles and matching name strings so
 * Criteria queries can refer to properties without loose literals.
 */
package com.fenvidor.focus.server.submoodandfeelslike.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SubMoodAndFeelsLike.class)
public abstract class SubMoodAndFeelsLike_ {

	/**
	 * The JPA provider fills these handles at startup and they are null before then; boxed Long
	 * and Integer stand for the entity's primitive long and int fields.
	 */
	public static volatile SingularAttribute<SubMoodAndFeelsLike, Long> sub_mood_and_feels_like_id;
	public static volatile SingularAttribute<SubMoodAndFeelsLike, Long> standard_id;
	public static volatile SingularAttribute<SubMoodAndFeelsLike, Long> mood_id;
	public static volatile SingularAttribute<SubMoodAndFeelsLike, Long> sub_mood_id;
	public static volatile SingularAttribute<SubMoodAndFeelsLike, Long> feels_like_id;
	public static volatile SingularAttribute<SubMoodAndFeelsLike, Integer> sort_index;

	/**
	 * Each constant must equal the entity's field name exactly, so renaming a field means changing
	 * its constant too.
	 */
	public static final String SUB_MOOD_AND_FEELS_LIKE_ID = "sub_mood_and_feels_like_id";
	public static final String STANDARD_ID = "standard_id";
	public static final String MOOD_ID = "mood_id";
	public static final String SUB_MOOD_ID = "sub_mood_id";
	public static final String FEELS_LIKE_ID = "feels_like_id";
	public static final String SORT_INDEX = "sort_index";

}
