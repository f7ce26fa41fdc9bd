/*
 * JPA entity for a standard, holding an id and a name.
 */
package com.fenvidor.focus.server.standard.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Entity
@Data
public class Standard {
    /**
     * IDENTITY means the database assigns the id on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long standard_id;
    private String standard_name;
}
