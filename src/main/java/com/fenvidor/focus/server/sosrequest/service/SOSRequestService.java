/*
 * Declares the SOS request operations: creating a request with its answers, finding one through
 * its ask-for-help record, sending alerts and emails, counting unviewed requests, and paging
 * requests for an instructor or a school. In the implementation below, listing a page marks its
 * requests as viewed, which lowers the matching not-viewed count.
 */
package com.fenvidor.focus.server.sosrequest.service;

import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;
import com.fenvidor.focus.server.sosrequest.request.SOSAnswerRequest;
import com.fenvidor.focus.server.sosrequest.wrapper.SOSRequestForInstructorWrapper;
import com.fenvidor.focus.server.sosrequest.wrapper.SOSRequestWrapper;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;

public interface SOSRequestService {

	/**
	 * answers must hold one entry per active SOS question; an ask_for_help_id above zero links the
	 * new request to that ask-for-help record.
	 */
	public SOSRequestWrapper create(long student_id,long ask_for_help_id,List<SOSAnswerRequest> answers);

	public SOSRequestDTO getSOSRequestByAskForHelpId(long ask_for_help_id);

	public void sendSOSNotification(long student_id);

	public void setSOSEmailToInstructor(long instructor_id, String student_name,
			String grade, String language);

	public void setSOSEmailToOrganization(long school_id, String student_name,
			String grade, String language);

	public int getSOSRequestNotViewedCountByInstructorId(long instructor_id);
	
	/**
	 * orderBy "desc" in any case sorts descending by sortBy and any other value sorts ascending;
	 * pageNo is zero-based, as PageRequest expects.
	 */
	public Page<SOSRequestForInstructorWrapper> getSOSRequestByInstructorId(long instructor_id,
			String name, List<Long> students_ids, Integer pageNo, Integer pageSize, String orderBy,
			String sortBy, Date fromDate, Date toDate);
	
	public int getSOSRequestNotViewedCountBySchoolId(long school_id);
	
	public Page<SOSRequestForInstructorWrapper> getSOSRequestBySchoolIdAndStudentDemographics(long school_id,
			String name, List<String> genders, List<Integer> ages, List<String> ethnicity, List<Long> gradeIds,
			List<Long> classIds, Integer pageNo, Integer pageSize, String orderBy, String sortBy, Date fromDate,
			Date toDate);
}
