/*
 * Maps a stored ethnicity option: a generated id, a label held in two text columns, a sort_index
 * and timestamps managed by Hibernate. The class only holds these values and exposes them through
 * plain getters and setters.
 */
package com.fenvidor.focus.server.ethnicity.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
public class Ethnicity {
    /**
     * Assigned by the database identity column on insert, and 0 until the entity is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long ethnicity_id;
    private String ethnicity;
    private String ethnicity_es;
    /**
     * Only stored here, and nothing in this class orders by it.
     */
    private int sort_index;
    /**
     * Filled by Hibernate when the row is first inserted.
     */
    @CreationTimestamp
    private Date createdAt;
    /**
     * Set by Hibernate on insert and again on each update of the row.
     */
    @UpdateTimestamp
    private Date updatedAt;

    public long getEthnicity_id() {
        return ethnicity_id;
    }

    public void setEthnicity_id(long ethnicity_id) {
        this.ethnicity_id = ethnicity_id;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getEthnicity_es() {
        return ethnicity_es;
    }

    public void setEthnicity_es(String ethnicity_es) {
        this.ethnicity_es = ethnicity_es;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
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
