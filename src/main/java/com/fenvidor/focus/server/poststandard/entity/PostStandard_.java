/*
 * JPA static metamodel for the PostStandard entity, used for type-checked Criteria queries on its
 * ids and timestamps. The persistence provider populates the attribute handles at startup. The
 * constants repeat the attribute names as strings.
 */
package com.fenvidor.focus.server.poststandard.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PostStandard.class)
public abstract class PostStandard_ {
    /**
     * Typed handles for Criteria paths; each is null until the provider initializes the metamodel.
     */
    public static volatile SingularAttribute<PostStandard, Long> post_standard_id;
    public static volatile SingularAttribute<PostStandard, Long> post_id;
    public static volatile SingularAttribute<PostStandard, Long> standard_id;
    public static volatile SingularAttribute<PostStandard, Date> createdAt;
    public static volatile SingularAttribute<PostStandard, Date> updatedAt;

    public static final String POST_STANDARD_ID = "post_standard_id";
    public static final String POST_ID = "post_id";
    public static final String STANDARD_ID = "standard_id";

    /**
     * These are the Java attribute names, not the created_at and updated_at column names.
     */
    public static final String CREATED_AT = "createdAt";
    public static final String UPDATED_AT = "updatedAt";
}
