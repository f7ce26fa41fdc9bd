/*
 * JPA entity for one sub mood, with an English and a Spanish label. The database assigns its id,
 * and Hibernate fills in the two timestamps. Jackson ignores the proxy properties Hibernate adds,
 * so a lazily loaded instance can still be serialized.
 */
package com.fenvidor.focus.server.submood.entity;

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
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class SubMood {

    // With IDENTITY the database assigns the id during insert; until then the primitive field
    // stays 0.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long sub_mood_id;
    private String sub_mood;
    private String sub_mood_es;

    // Hibernate sets this on insert, which satisfies the not-null column without the caller
    // setting it.
    @Column(name = "created_at", nullable = false)
    @CreationTimestamp
    public Date createdAt;

    // Hibernate refreshes this on each update of the row.
    @Column(name = "updated_at")
    @UpdateTimestamp
    public Date updatedAt;

    // JPA needs this no-argument constructor to create instances when loading rows.
    public SubMood() {
    }

    public long getSub_mood_id() {
        return this.sub_mood_id;
    }

    public void setSub_mood_id(long sub_mood_id) {
        this.sub_mood_id = sub_mood_id;
    }

    public String getSub_mood() {
        return this.sub_mood;
    }

    public void setSub_mood(String sub_mood) {
        this.sub_mood = sub_mood;
    }

    public String getSub_mood_es() {
        return this.sub_mood_es;
    }

    public void setSub_mood_es(String sub_mood_es) {
        this.sub_mood_es = sub_mood_es;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

}
