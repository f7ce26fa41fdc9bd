/*
 * Read-only contract that returns data sets as DTOs, looked up either by a list of ids or by
 * assessment category.
 */
package com.fenvidor.focus.server.dataset.repository;

import com.fenvidor.focus.server.dataset.dto.DataSetDTO;
import com.fenvidor.focus.server.dataset.model.AssessmentCategory;

import java.util.List;

public interface DataSetCoreRepository {
    List<DataSetDTO> findByIds(List<Long> data_set_ids);

    List<DataSetDTO> findByAssessmentCategory(AssessmentCategory assessmentCategory);
}
