/*
 * JPA entity for a daily appreciation row, holding only its generated id and the student_id it
 * belongs to.
 */
package com.fenvidor.focus.server.dailyappreciation.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Entity
@Data
public class DailyAppreciation {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long daily_appreciation_id;
    private long student_id;
}
