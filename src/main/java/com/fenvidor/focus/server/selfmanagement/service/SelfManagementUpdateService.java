/*
 * Declares the self-management update operations: creating an update, paged and date-ranged reads
 * for one or several students, a score-to-category lookup for one update, and the aggregated
 * figures the controller serves.
 */
package com.fenvidor.focus.server.selfmanagement.service;

import com.fenvidor.focus.server.assessment.model.CategoryAndScore;
import com.fenvidor.focus.server.data.model.OccurrenceAndOccurrenceAverage;
import com.fenvidor.focus.server.responsibledecisionmaking.model.AssessmentOccurrenceByStandards;
import com.fenvidor.focus.server.selfmanagement.dto.SelfManagementUpdateDTO;
import com.fenvidor.focus.server.selfmanagement.entity.SelfManagementUpdate;
import com.fenvidor.focus.server.selfmanagement.wrapper.SelfManagementUpdateWrapper;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;

public interface SelfManagementUpdateService {
    SelfManagementUpdate createSelfManagementUpdate(SelfManagementUpdate selfManagementUpdate);

    /**
     * sortBy and sortDirection are plain strings, so the implementation decides which values it
     * accepts.
     */
    Page<SelfManagementUpdateWrapper> getSelfManagementUpdateLogByStudentId(long studentId, Integer pageNumber,
                                                                            Integer pageSize, String sortBy, String sortDirection);

    SelfManagementUpdate getSelfManagementUpdateById(long selfManagementUpdateId);
    CategoryAndScore getCategoryAndScoreBySelfManagementUpdateIdAndScore(long selfManagementUpdateId,
                                                                         double score);
    List<String[]> getTextList();

    /**
     * Unlike the other range queries, this one takes one student id and the dates as strings.
     */
    List<SelfManagementUpdate> findByStudentIdAndBetweenFromDateAndEndDate(Long studentId, String fromDate, String endDate);

    List<SelfManagementUpdate> getSelfManagementUpdateByStudentIds(List<Long> studentIds, Date fromDate, Date toDate);

    /**
     * Student ids arrive as a Set here but as a List in getSelfManagementUpdateByStudentIds, so
     * this aggregate query never receives duplicates.
     */
    AssessmentOccurrenceByStandards getByStudentIdsAndFromDateAndToDate(Set<Long> studentIds, Date fromDate, Date toDate);
    SelfManagementUpdateDTO getById(long selfManagementUpdateId);

    List<OccurrenceAndOccurrenceAverage> getOccurrenceAndOccurrenceAverageByStudentIdsAndFromDateAndToDate(Set<Long> studentIds, Date fromDate, Date toDate);
}
