/*
 * JPA entity that records one link between a post and a standard by their raw ids. Hibernate
 * stamps the creation time on insert and the update time on each update. It is exposed through
 * plain getters and setters.
 */
package com.fenvidor.focus.server.poststandard.entity;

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
public class PostStandard {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long post_standard_id;
    // Stored as plain ids with no relationship mapping, so nothing here checks that the referenced
    // post or standard exists.
    private long post_id;
    private long standard_id;
    @Column(name = "created_at", nullable = false, columnDefinition = "DATETIME default now()")
    @CreationTimestamp
    public Date createdAt;
    @Column(name = "updated_at", columnDefinition = "DATETIME default now()")
    @UpdateTimestamp
    public Date updatedAt;

    public long getPost_standard_id() {
        return post_standard_id;
    }

    public void setPost_standard_id(long post_standard_id) {
        this.post_standard_id = post_standard_id;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public long getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(long standard_id) {
        this.standard_id = standard_id;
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
