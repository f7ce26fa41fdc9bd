/*
 * JPA entity for a data_set row. It holds an identity id, an assessment category stored by enum
 * name, display texts, score, image, an optional resource library category, and creation and
 * update dates.
 */
package com.fenvidor.focus.server.dataset.entity;

import com.fenvidor.focus.server.dataset.model.AssessmentCategory;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

@Entity
@Data
public class DataSet {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long data_set_id;
    /**
     * The constant's name is stored, so renaming a constant stops existing rows from mapping.
     */
    @Enumerated(EnumType.STRING)
    private AssessmentCategory assessment_category;
    private String assessment_category_name;
    private String title;
    private String sub_title;
    private double score;
    private String image;
    private Long resource_library_category_id;
    private Date createdAt;
    private Date updatedAt;
}
