/*
 * Static JPA metamodel for PostContent, used to build typed Criteria queries. The persistence
 * provider fills the volatile attribute fields at startup, and the string constants repeat the
 * same attribute names for string-based lookups.
 */
package com.fenvidor.focus.server.postcontent.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PostContent.class)
public abstract class PostContent_ {

    /**
     * The attribute fields stay null until the persistence unit initializes the metamodel.
     */
    public static volatile SingularAttribute<PostContent, Long> post_content_id;

    /**
     * 게시물 ID
     **/
    public static volatile SingularAttribute<PostContent, Long> post_id;

    /**
     * 콘텐츠 ID
     **/
    public static volatile SingularAttribute<PostContent, Long> content_id;

    /**
     * 등록 일시
     **/
    public static volatile SingularAttribute<PostContent, Date> createdAt;

    /**
     * 등록 변경
     **/
    public static volatile SingularAttribute<PostContent, Date> updatedAt;


    /**
     * These constants must match the Java field names, not the column names. For example,
     * CREATED_AT is "createdAt" although its column is created_at.
     */
    public static final String POST_CONTENT_ID = "post_content_id";
    public static final String POST_ID = "post_id";
    public static final String CONTENT_ID = "content_id";

    public static final String CREATED_AT = "createdAt";
    public static final String UPDATED_AT = "updatedAt";
}
