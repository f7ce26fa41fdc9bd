/*
 * JPA static metamodel for the entity. The persistence provider fills the SingularAttribute fields
 * at startup so Criteria queries can refer to columns with checked types. The string constants
 * give the same attribute names for lookups by name.
 */
package com.fenvidor.focus.server.submoodandlookslike.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SubMoodAndLooksLike.class)
public abstract class SubMoodAndLooksLike_ {

    /**
     * These are volatile because the provider writes them after the class has loaded, and they
     * stay null until it does.
     */
    public static volatile SingularAttribute<SubMoodAndLooksLike, Long> sub_mood_and_looks_like_id;
    public static volatile SingularAttribute<SubMoodAndLooksLike, Long> standard_id;
    public static volatile SingularAttribute<SubMoodAndLooksLike, Long> mood_id;
    public static volatile SingularAttribute<SubMoodAndLooksLike, Long> sub_mood_id;
    public static volatile SingularAttribute<SubMoodAndLooksLike, Long> looks_like_id;
    public static volatile SingularAttribute<SubMoodAndLooksLike, Integer> sort_index;

    public static final String SUB_MOOD_AND_LOOKS_LIKE_ID = "sub_mood_and_looks_like_id";
    public static final String STANDARD_ID = "standard_id";
    public static final String MOOD_ID = "mood_id";
    public static final String SUB_MOOD_ID = "sub_mood_id";
    public static final String LOOKS_LIKE_ID = "looks_like_id";
    public static final String SORT_INDEX = "sort_index";

}
