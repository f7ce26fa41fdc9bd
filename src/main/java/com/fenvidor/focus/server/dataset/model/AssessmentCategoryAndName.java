package com.fenvidor.focus.server.dataset.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One distinct child category (assessment_category_name) of an assessment category.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AssessmentCategoryAndName {
    private AssessmentCategory assessment_category;
    private String assessment_category_name;
}
