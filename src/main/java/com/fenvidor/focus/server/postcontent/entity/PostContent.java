/*
 * JPA entity for one row that links a post id to a content id. The database generates the key on
 * insert, and Hibernate stamps the creation and update times whenever it writes the row. Jackson
 * skips the proxy bookkeeping properties, so lazily loaded instances can be serialized.
 */
package com.fenvidor.focus.server.postcontent.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler"})
public class PostContent {

    // The key is assigned by the database identity column on insert. Because it is a primitive
    // long, it reads 0 until the row is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long post_content_id;

    // These ids are plain long columns, not mapped associations, so callers must look up the post
    // and the content themselves. An unset id is 0.
    private long post_id;
    private long content_id;


    // @CreationTimestamp fills this when Hibernate inserts the row. The DATETIME default in
    // columnDefinition only matters if the schema is generated from this mapping.
    @Column(name = "created_at", nullable = false, columnDefinition = "DATETIME default now()")
    @CreationTimestamp
    public Date createdAt;

    // @UpdateTimestamp sets this on insert and refreshes it on every Hibernate update. Unlike
    // createdAt, this column is nullable.
    @Column(name = "updated_at", columnDefinition = "DATETIME default now()")
    @UpdateTimestamp
    public Date updatedAt;

    public long getPost_content_id() {
        return post_content_id;
    }

    public void setPost_content_id(long post_content_id) {
        this.post_content_id = post_content_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public long getContent_id() {
        return content_id;
    }

    public void setContent_id(long content_id) {
        this.content_id = content_id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
