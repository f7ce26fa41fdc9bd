package com.fenvidor.focus.server.sosrequest.repository;

import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;

import java.util.Date;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * The sos_request table. viewed is the instructor's flag, viewed_by_school the school's.
 */
public interface SOSRequestRepository {
    /**
     * Returns the stored row as read back by its generated id.
     */
    SOSRequestDTO create(long student_id, long ask_for_help_id);

    /**
     * Null when the id is absent.
     */
    SOSRequestDTO findById(long sos_request_id);

    int findNotViewedCountByStudentIds(Set<Long> student_ids);

    int findNotViewedCountForSchoolByStudentIds(Set<Long> student_ids);

    /**
     * Requests of the given students, created between the optional dates (inclusive). Each sort
     * property must be a column of sos_request.
     */
    Page<SOSRequestDTO> findPageByStudentIds(Set<Long> student_ids, Date fromDate, Date toDate, Pageable pageable);

    void updateViewed(long sos_request_id, boolean viewed);

    void updateViewedForSchool(long sos_request_id, boolean viewed_by_school);
}
