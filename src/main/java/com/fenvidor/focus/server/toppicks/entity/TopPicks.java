/*
 * Maps a JPA entity for a quote shown as a top pick, holding English and Spanish text plus a flag
 * marking it as the daily pick. The database assigns the id, Hibernate fills the creation and
 * update times, and the flag starts as false so a freshly built row carries a non-null value until
 * a caller sets it.
 */
package com.fenvidor.focus.server.toppicks.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
public class TopPicks {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long top_picks_id;
    private String quote;
    private String quote_es;
    /**
     * Hidden from JSON by Jackson, so serializing this entity directly leaves the flag out.
     */
    @JsonIgnore
    private Boolean isDailyTopPicks=false;
    /**
     * Declared non-null in the schema; the creation stamp supplies the value on insert.
     */
    @Column(name="created_at", nullable = false)
    @CreationTimestamp
    public Date createdAt;
    @Column(name="updated_at")
    @UpdateTimestamp
    public Date updatedAt;

    public long getTop_picks_id() {
        return top_picks_id;
    }

    public void setTop_picks_id(long top_picks_id) {
        this.top_picks_id = top_picks_id;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getQuote_es() {
        return quote_es;
    }

    public void setQuote_es(String quote_es) {
        this.quote_es = quote_es;
    }

    public Boolean getIsDailyTopPicks() {
        return isDailyTopPicks;
    }

    public void setIsDailyTopPicks(Boolean isDailyTopPicks) {
        this.isDailyTopPicks = isDailyTopPicks;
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

    public void setUpdateAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }


}
