/*
 * JPA entity for one row that links a standard, mood, sub-mood and looks-like record by their
 * numeric ids and gives the row a sort position. Plain getters and setters expose each column.
 * Jackson skips the Hibernate proxy properties, so a lazily loaded instance can still be
 * serialized.
 */
package com.fenvidor.focus.server.submoodandlookslike.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class SubMoodAndLooksLike {

    // The database assigns the key on insert through an identity column, so a new instance holds 0
    // until it has been persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long sub_mood_and_looks_like_id;
    // The link columns are primitive and package-private, so an unset id reads as 0 rather than
    // null.
    long standard_id;
    long mood_id;
    long sub_mood_id;
    long looks_like_id;
    int sort_index;

    public long getSub_mood_and_looks_like_id() {
        return sub_mood_and_looks_like_id;
    }

    public void setSub_mood_and_looks_like_id(long sub_mood_and_looks_like_id) {
        this.sub_mood_and_looks_like_id = sub_mood_and_looks_like_id;
    }

    public long getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(long standard_id) {
        this.standard_id = standard_id;
    }

    public long getMood_id() {
        return mood_id;
    }

    public void setMood_id(long mood_id) {
        this.mood_id = mood_id;
    }

    public long getSub_mood_id() {
        return sub_mood_id;
    }

    public void setSub_mood_id(long sub_mood_id) {
        this.sub_mood_id = sub_mood_id;
    }

    public long getLooks_like_id() {
        return looks_like_id;
    }

    public void setLooks_like_id(long looks_like_id) {
        this.looks_like_id = looks_like_id;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }
}
