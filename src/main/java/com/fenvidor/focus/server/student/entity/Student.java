/*
 * JPA entity for a student row; the database generates the id on insert (IDENTITY), and only the
 * id and school_id are mapped.
 */
package com.fenvidor.focus.server.student.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Entity
@Data
public class Student {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long student_id;
    private long school_id;
}
