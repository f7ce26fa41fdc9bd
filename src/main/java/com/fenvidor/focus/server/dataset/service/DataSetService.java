/*
 * Declares the data-set operations: validation, lookup, creation, update and deletion of data
 * sets. It also declares helpers that prefix image paths, resolve a data set's category, and list
 * data sets or their PV states by assessment category or id.
 */
package com.fenvidor.focus.server.dataset.service;

import com.fenvidor.focus.server.auth.model.Message;
import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.dataset.dto.DataSetDTO;
import com.fenvidor.focus.server.dataset.entity.DataSet;
import com.fenvidor.focus.server.dataset.model.AssessmentCategory;
import com.fenvidor.focus.server.dataset.model.AssessmentCategoryAndName;
import com.fenvidor.focus.server.pvstate.model.PVState;

import java.util.List;

public interface DataSetService {
    // Checking
    Boolean isValidDataSet(DataSet dataSet);

    // Actions
    List<DataSet> getDataSets();

    DataSet getDataSetById(long data_set_id);

    List<DataSet> getDataSetsByAssessmentCategory(AssessmentCategory assessmentCategory);

    /**
     * Field-by-field variant of creation; the overload below takes an already built data set
     * instead.
     */
    DataSet createDataSet(AssessmentCategory assessment_category , String assessment_category_name, String title, String sub_title, double score);

    DataSet createDataSet(DataSet dataSet);

    DataSet updateDataSet(DataSet dataSet);

    Message deleteDataSetById(long data_set_id);

    // Utilities
    DataSet addDataSetImages(DataSet dataSet);
    List<DataSet> addDataSetsImages(List<DataSet> dataSets);

    CategoryDTO getCategoryByDataSetId(long data_set_id);

    List<AssessmentCategoryAndName> getAssessmentChildCategoriesAndNamesByAssessmentCategory(AssessmentCategory assessmentCategory);

    /**
     * In the implementation shown, ids with no stored data set add nothing, so the result can be
     * shorter than the id list.
     */
    List<PVState> getPVStatesByDataSetIds(List<Long> data_set_ids);

    List<DataSetDTO> getAllResponsibleDecisionMaking();

    List<DataSetDTO> getAllSelfManagement();

    List<DataSetDTO> getAllSocialAwareness();

    List<DataSetDTO> getAllRelationshipSkills();
}
