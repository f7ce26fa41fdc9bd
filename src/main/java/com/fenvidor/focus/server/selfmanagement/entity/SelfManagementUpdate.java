package com.fenvidor.focus.server.selfmanagement.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * A student's choice of a SELF_MANAGEMENT data set, at a time.
 */
@Entity
@Data
public class SelfManagementUpdate {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long self_management_update_id;
    private long student_id;
    private long data_set_id;
    private Date created_at;
}
