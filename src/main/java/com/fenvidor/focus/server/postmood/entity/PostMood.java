/*
 * JPA entity for one row that links a post id to a mood id, built the same way as PostContent. The
 * database generates the key, and Hibernate stamps the creation and update times on writes.
 * Jackson ignores Hibernate proxy internals when serializing.
 */
package com.fenvidor.focus.server.postmood.entity;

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
public class PostMood {

    // The identity column generates the key on insert. Before the row is persisted, the primitive
    // field reads 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long post_mood_id;

    // These ids are raw long columns, not relationships, so callers resolve the post and the mood
    // themselves. An unset value is 0.
    private long post_id;
    private long mood_id;


    // @CreationTimestamp sets this when Hibernate inserts the row. The column default in
    // columnDefinition applies only to a schema generated from this mapping.
    @Column(name = "created_at", nullable = false, columnDefinition = "DATETIME default now()")
    @CreationTimestamp
    public Date createdAt;

    // @UpdateTimestamp writes this on insert and again on every Hibernate update. This column
    // allows null.
    @Column(name =  "updated_at", columnDefinition = "DATETIME default now()")
    @UpdateTimestamp
    public Date updatedAt;

    public long getPost_mood_id() {
        return post_mood_id;
    }

    public void setPost_mood_id(long post_mood_id) {
        this.post_mood_id = post_mood_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public long getMood_id() {
        return mood_id;
    }

    public void setMood_id(long mood_id) {
        this.mood_id = mood_id;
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
