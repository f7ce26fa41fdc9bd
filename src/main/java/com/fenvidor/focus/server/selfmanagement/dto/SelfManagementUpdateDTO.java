/*
 * Flattens one self-management update and the title, sub-title, image and score of its data set;
 * getById in the service fills it.
 */
package com.fenvidor.focus.server.selfmanagement.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SelfManagementUpdateDTO {
    private long self_management_update_id;
    private long student_id;
    private long data_set_id;
    private String title;
    private String sub_title;
    private String image;
    /**
     * Stays 0.0 when the update's data set is not found.
     */
    private double score;
    private Date created_at;
}
