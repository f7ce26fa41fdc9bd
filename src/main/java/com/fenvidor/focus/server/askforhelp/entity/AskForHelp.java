/*
 * Maps an ask-for-help record to a database table. The key is generated on insert and Hibernate
 * fills both timestamps. A unique constraint lets at most one record point at a given mood update.
 */
package com.fenvidor.focus.server.askforhelp.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

/**
 * Hibernate lazy proxies carry these two extra properties; ignoring them lets Jackson serialize a
 * proxied entity.
 */
@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class AskForHelp {
    // IDENTITY leaves the id to the database on insert, so it stays 0 on a new object until it is
    // saved.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long ask_for_help_id;
    private long student_id;
    // A second insert with the same mood update id breaks this constraint and fails in the
    // database.
    @Column(unique = true)
    private long mood_update_id;
    // As a primitive this is 0, never null, until an SOS request id is set.
    private long sos_request_id;

    // Hibernate sets this on insert, which satisfies the non-null column.
    @Column(name = "created_at", nullable = false)
    @CreationTimestamp
    public Date createdAt;

    // Hibernate refreshes this on every update of the row.
    @Column(name = "updated_at")
    @UpdateTimestamp
    public Date updatedAt;


    public long getAsk_for_help_id() {
        return ask_for_help_id;
    }

    public void setAsk_for_help_id(long ask_for_help_id) {
        this.ask_for_help_id = ask_for_help_id;
    }

    public long getStudent_id() {
        return student_id;
    }

    public void setStudent_id(long student_id) {
        this.student_id = student_id;
    }

    public long getMood_update_id() {
        return mood_update_id;
    }

    public void setMood_update_id(long mood_update_id) {
        this.mood_update_id = mood_update_id;
    }

    public long getSos_request_id() {
        return sos_request_id;
    }

    public void setSos_request_id(long sos_request_id) {
        this.sos_request_id = sos_request_id;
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
