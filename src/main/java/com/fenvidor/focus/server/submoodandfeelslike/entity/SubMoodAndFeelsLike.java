/*
 * Maps one link row tying a standard, mood, sub mood and feels-like id together with a sort
 * position, exposed through plain getters and setters. Jackson skips the Hibernate proxy
 * properties when a lazily loaded instance is serialized.
 */
package com.fenvidor.focus.server.submoodandfeelslike.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler"})
public class SubMoodAndFeelsLike {

    // Identity generation leaves the id to the database, so a new instance holds 0 until the
    // insert assigns the real value.
    @Id@GeneratedValue(strategy = GenerationType.IDENTITY)
    private long sub_mood_and_feels_like_id;
    // These fields have no access modifier but are still mapped as columns, since placing @Id on a
    // field gives the entity field access.
    long standard_id;
    long mood_id;
    long sub_mood_id;
    long feels_like_id;
    // Orders rows within one standard, mood and sub mood group.
    int sort_index;

    public long getSub_mood_and_feels_like_id() {
        return sub_mood_and_feels_like_id;
    }

    public void setSub_mood_and_feels_like_id(long sub_mood_and_feels_like_id) {
        this.sub_mood_and_feels_like_id = sub_mood_and_feels_like_id;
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

    public long getFeels_like_id() {
        return feels_like_id;
    }

    public void setFeels_like_id(long feels_like_id) {
        this.feels_like_id = feels_like_id;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }
}
