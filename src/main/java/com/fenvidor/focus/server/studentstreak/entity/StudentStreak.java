/*
 * Stores one row per streak a student has earned, linking a student id to a streak id, with an
 * insert time filled in by Hibernate. StreakHelper builds these rows when a streak is awarded, and
 * the services read them back to mark which streaks a student has received.
 */
package com.fenvidor.focus.server.studentstreak.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.hibernate.annotations.CreationTimestamp;

/**
 * Jackson skips the Hibernate proxy properties "hibernateLazyInitializer" and "handler", so a
 * lazily loaded instance can be serialized without them.
 */
@Entity
@JsonIgnoreProperties({"hibernateLazyInitializer", "handler"})
public class StudentStreak {

  // The database assigns this key on insert (IDENTITY), so a new row needs no id set before
  // saving.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private long student_streak_id;

  private long streak_id;

  private long student_id;

  // Hibernate sets this on insert, and the column may not be null.
  @CreationTimestamp
  @Column(name = "created_at", nullable = false)
  public Date createdAt;

  public long getStudent_streak_id() {
    return student_streak_id;
  }

  public void setStudent_streak_id(long student_streak_id) {
    this.student_streak_id = student_streak_id;
  }

  public long getStreak_id() {
    return streak_id;
  }

  public void setStreak_id(long streak_id) {
    this.streak_id = streak_id;
  }

  public long getStudent_id() {
    return student_id;
  }

  public void setStudent_id(long student_id) {
    this.student_id = student_id;
  }

  public Date getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(Date createdAt) {
    this.createdAt = createdAt;
  }
}
