/*
 * Lombok data bean for a data set as read together with its PV state. The two enum fields may be
 * null, and score defaults to 0.
 */
package com.fenvidor.focus.server.dataset.dto;

import com.fenvidor.focus.server.dataset.model.AssessmentCategory;
import com.fenvidor.focus.server.pvstate.model.PVState;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class DataSetDTO {
    private long data_set_id;
    private AssessmentCategory assessment_category;
    private String assessment_category_name;
    private String title;
    private String sub_title;
    private double score;
    private String image;
    private PVState pv_state;
}
