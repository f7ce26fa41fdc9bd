/*
 * Implements the SOS request service by combining the local SOSRequestRepository with remote calls
 * made through RestComponent. create checks the ask-for-help link and the answer count, stores the
 * request, expands each answer into one row per chosen option, and only then links the
 * ask-for-help record. The two page methods resolve a set of student ids, page the stored requests
 * for those ids and the date range, mark each returned request as viewed, and build a localized
 * alert message for each one. The alert and email methods carry @Async, so Spring can run them off
 * the caller's thread when async support is enabled.
 */
package com.fenvidor.focus.server.sosrequest.service;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;
import com.fenvidor.focus.server.instructor.response.GetInstructorEmailResponse;
import com.fenvidor.focus.server.language.Language;
import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.notification.request.SOSAlertNotification;
import com.fenvidor.focus.server.rest.RestComponent;
import com.fenvidor.focus.server.school.response.GetSchoolEmailResponse;
import com.fenvidor.focus.server.sosanswer.dto.SOSAnswerDTO;
import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;
import com.fenvidor.focus.server.sosrequest.repository.SOSRequestRepository;
import com.fenvidor.focus.server.sosrequest.request.SOSAnswerRequest;
import com.fenvidor.focus.server.sosrequest.wrapper.SOSRequestForInstructorWrapper;
import com.fenvidor.focus.server.sosrequest.wrapper.SOSRequestWrapper;
import com.fenvidor.focus.server.standard.dto.StandardDTO;
import com.fenvidor.focus.server.student.dto.StudentCoreDTO;
import com.fenvidor.focus.server.student.dto.StudentDTO;
import com.fenvidor.focus.server.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

@Service
public class SOSRequestServiceImpl implements SOSRequestService {

	/**
	 * Supplies the localized error texts for the exceptions and the SOS alert templates used in
	 * page messages.
	 */
	@Autowired
	MessageService messageService;
	
	@Autowired
	private SOSRequestRepository sosRequestRepository;
	
	@Autowired
	private RestComponent restComponent;
	
	@Override
	public SOSRequestWrapper create(long student_id, long ask_for_help_id,
			List<SOSAnswerRequest> answers) {
		// An id of zero or less means the request has no ask-for-help record, so both this lookup
		// and the link at the end are skipped.
		if(ask_for_help_id > 0) {
			AskForHelpDTO askForHelpDTO=restComponent.getAskForHelpById(ask_for_help_id);
			if(askForHelpDTO==null) {
				throw new ResponseStatusException(HttpStatus.CONFLICT, messageService.getMessage("the.ask.for.help.id.is.not.valid"));
			}
			// A positive sos_request_id means the record is already linked, so a second SOS
			// request for it is rejected with CONFLICT.
			if(askForHelpDTO.getSos_request_id()>0) {
				throw new ResponseStatusException(HttpStatus.CONFLICT, messageService.getMessage("sos.request.is.already.submitted.for.the.ask.for.help.id"));
			}
		}
		int activeQuestionCount=(int)restComponent.getActiveSOSQuestionCount();
		if (AppUtils.isNullOrEmpty(answers))
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("options.are.not.found"));
		// Only the count is compared, not which questions are answered: with 3 active questions, a
		// list of 2 or 4 answers fails with NOT_FOUND.
		if(answers.size()!=activeQuestionCount)
			throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("all.active.questions.answers.are.not.found"));
		// The request is saved before the answers so that its sos_request_id can be put on every
		// answer row.
		SOSRequestDTO sosRequestDTO=sosRequestRepository.create(student_id,ask_for_help_id);
		List<SOSAnswerDTO> sosAnswerDTOS=new ArrayList<>();
		// Each answer is flattened into one row per selected option, each starting with
		// sos_answer_id 0; answers with option ids [5, 7], [2] and [9] give four rows.
		for (SOSAnswerRequest sosAnswerRequest : answers) {
			for (Long sos_option_id : sosAnswerRequest.getSos_option_ids()) {
				sosAnswerDTOS.add(SOSAnswerDTO.builder().sos_answer_id(0L).sos_request_id(sosRequestDTO.getSos_request_id()).sos_question_id(sosAnswerRequest.getSos_question_id())
						.sos_option_id(sos_option_id).build());
			}
		}
		List<SOSAnswerDTO> answerDTOS=restComponent.createSOSAnswers(sosAnswerDTOS);
		// The link is written after the answers are stored, so the check at the top rejects any
		// later request for the same record.
		if(ask_for_help_id > 0) {
			restComponent.setSOSRequestId(ask_for_help_id, sosRequestDTO.getSos_request_id());
		}
		return SOSRequestWrapper.builder().request(sosRequestDTO).answers(answerDTOS).build();
	}

	@Override
	public SOSRequestDTO getSOSRequestByAskForHelpId(long ask_for_help_id) {
		// Returns null when the ask-for-help record is not found; otherwise the lookup goes
		// through the record's linked sos_request_id.
		AskForHelpDTO askForHelpDTO=restComponent.getAskForHelpById(ask_for_help_id);
		if(askForHelpDTO!=null) {
			return sosRequestRepository.findById(askForHelpDTO.getSos_request_id());
		}
		return null;
	}
	
	@Override
	@Async
	public void sendSOSNotification(long student_id) {
		// The notification built here carries only the student id.
		restComponent.sosAlertNotification(SOSAlertNotification.builder().student_id(student_id).build());
	}

	@Override
	@Async
	public void setSOSEmailToInstructor(long instructor_id, String student_name,
			String grade, String language) {
		// Looks up the instructor's address remotely, then sends through the same RestComponent
		// call that the school variant uses; only the address differs.
		GetInstructorEmailResponse getInstructorEmailResponse=restComponent.getInstructorEmailByInstructorId(instructor_id);
		restComponent.sendSOSEmailToOrganization(getInstructorEmailResponse.getEmail(), student_name, grade, language);
	}

	@Override
	@Async
	public void setSOSEmailToOrganization(long school_id, String student_name,
			String grade, String language) {
		GetSchoolEmailResponse getSchoolEmailResponse=restComponent.getSchoolEmailBySchoolId(school_id);
		restComponent.sendSOSEmailToOrganization(getSchoolEmailResponse.getEmail(), student_name, grade, language);
	}

	@Override
	public int getSOSRequestNotViewedCountByInstructorId(long instructor_id) {
		// Copying into a set drops duplicate ids; an instructor with no students yields 0 without
		// a repository query.
		Set<Long> student_ids = new HashSet<>(restComponent.getStudentIdsByInstructorId(instructor_id));
		if(AppUtils.isNullOrEmpty(student_ids))
			return 0;
		return sosRequestRepository.findNotViewedCountByStudentIds(student_ids);
	}

	@Override
	public Page<SOSRequestForInstructorWrapper> getSOSRequestByInstructorId(long instructor_id, String name,
			List<Long> students_ids, Integer pageNo, Integer pageSize, String orderBy, String sortBy, Date fromDate,
			Date toDate) {
		// For example, orderBy "DESC" with sortBy "created" sorts newest first; "asc" or any other
		// text sorts ascending.
		Pageable paging = PageRequest.of(pageNo, pageSize,
				(orderBy.equalsIgnoreCase("desc")) ? Sort.by(sortBy).descending() : Sort.by(sortBy).ascending());
		Set<Long> ids = new HashSet<>();
		// A non-empty name narrows the instructor's students by name; otherwise every student of
		// the instructor is used.
		if (!AppUtils.isNullOrEmpty(name)) {
			ids.addAll(restComponent.getStudentsByInstructorIdAndStudentName(instructor_id, name).stream()
					.map(StudentDTO::getStudent_id).collect(Collectors.toList()));
		} else {
			ids.addAll(restComponent.getStudentIdsByInstructorId(instructor_id));
		}
		// students_ids narrows the instructor's set rather than replacing it, so ids outside that
		// set are dropped: {1, 2, 3} with [2, 4] leaves {2}.
		if (!AppUtils.isNullOrEmpty(students_ids)) {
			List<Long> filtered=ids.stream().filter(students_ids::contains)
			.collect(Collectors.toList());
			ids.clear();
			ids.addAll(filtered);
		}
		// The total count and page metadata come from this query, and the PageImpl below reuses
		// both, so the mapping never changes the totals.
		Page<SOSRequestDTO> pagedResult = sosRequestRepository.findPageByStudentIds(ids, fromDate, toDate, paging);
		List<StandardDTO> standardDTOS = restComponent.getAllStandards();
		// Student details are fetched once, only for the distinct students on this page.
		List<StudentCoreDTO> studentDTOS = restComponent.getStudentsByIds(
				pagedResult.getContent().stream().map(SOSRequestDTO::getStudent_id).distinct().collect(Collectors.toList()));
		Page<SOSRequestForInstructorWrapper> pageWithFilteredData = new PageImpl<>(pagedResult.stream().map(r -> {
			// Listing a page marks each unviewed request as viewed, both in the repository and in
			// the returned DTO, so the not-viewed count drops afterwards.
			if(!r.isViewed()) {
				sosRequestRepository.updateViewed(r.getSos_request_id(), true);
				r.setViewed(true);
			}
			// Each request's student must be in studentDTOS and that student's standard in
			// standardDTOS; otherwise get() throws NoSuchElementException and the whole page
			// fails.
			StudentCoreDTO studentDTO = studentDTOS.stream()
					.filter(s -> s.getStudent_id() == r.getStudent_id()).findAny().get();
			StandardDTO standardDTO = standardDTOS.stream()
					.filter(std -> std.getStandard_id() == studentDTO.getStandard_id()).findAny()
					.get();
			// The message is the first name, a space and the last name, then the alert template
			// with "<grade>" replaced by the standard name; the Spanish template is used when
			// Language.isSpanish() is true.
			String message = studentDTO.getFirst_name() + " " + studentDTO.getLast_name() + (Language.isSpanish()
					? messageService.getMessage().getSos_alert_message_es().replace("<grade>", standardDTO.getStandard_name())
					: messageService.getMessage().getSos_alert_message().replace("<grade>", standardDTO.getStandard_name()));
			return SOSRequestForInstructorWrapper.builder().message(message)
					.sos_request(r).build();
		}).collect(Collectors.toList()), pagedResult.getPageable(), pagedResult.getTotalElements());
		return pageWithFilteredData;
	}

	@Override
	public int getSOSRequestNotViewedCountBySchoolId(long school_id) {
		// Unlike the instructor count, the set is used exactly as RestComponent returns it; an
		// empty set yields 0 without a query.
		Set<Long> student_ids = restComponent.getStudentIdsBySchoolId(school_id);
		if(AppUtils.isNullOrEmpty(student_ids))
			return 0;
		return sosRequestRepository.findNotViewedCountForSchoolByStudentIds(student_ids);
	}

	@Override
	public Page<SOSRequestForInstructorWrapper> getSOSRequestBySchoolIdAndStudentDemographics(long school_id,
			String name, List<String> genders, List<Integer> ages, List<String> ethnicity, List<Long> gradeIds,
			List<Long> classIds, Integer pageNo, Integer pageSize, String orderBy, String sortBy, Date fromDate,
			Date toDate) {
		Pageable paging = PageRequest.of(pageNo, pageSize,
				(orderBy.equalsIgnoreCase("desc")) ? Sort.by(sortBy).descending() : Sort.by(sortBy).ascending());
		// Name and demographic filtering happens entirely in this remote call; no further
		// narrowing is done locally.
		Set<Long> student_ids = restComponent.getStudentIdsBySchoolIdAndStudentDemographics(school_id,name,ages,genders,ethnicity,gradeIds,classIds);
		Page<SOSRequestDTO> pagedResult = sosRequestRepository.findPageByStudentIds(student_ids, fromDate, toDate, paging);
		List<StudentCoreDTO> studentDTOS = restComponent.getStudentsByIds(
				pagedResult.getContent().stream().map(SOSRequestDTO::getStudent_id).distinct().collect(Collectors.toList()));
		List<StandardDTO> standardDTOS = restComponent.getAllStandards();
		Page<SOSRequestForInstructorWrapper> pageWithFilteredData = new PageImpl<>(pagedResult.stream().map(r -> {
			// A separate viewed_by_school flag is used, so a school listing requests leaves the
			// instructor's viewed flag unchanged.
			if(!r.isViewed_by_school()) {
				sosRequestRepository.updateViewedForSchool(r.getSos_request_id(), true);
				r.setViewed_by_school(true);
			}
			// The same lookup rule as the instructor page applies: a missing student or standard
			// makes get() throw.
			StudentCoreDTO studentDTO = studentDTOS.stream()
					.filter(s -> s.getStudent_id() == r.getStudent_id()).findAny().get();
			StandardDTO standardDTO = standardDTOS.stream()
					.filter(std -> std.getStandard_id() == studentDTO.getStandard_id()).findAny()
					.get();
			String message = studentDTO.getFirst_name() + " " + studentDTO.getLast_name() + (Language.isSpanish()
					? messageService.getMessage().getSos_alert_message_es().replace("<grade>", standardDTO.getStandard_name())
					: messageService.getMessage().getSos_alert_message().replace("<grade>", standardDTO.getStandard_name()));
					return SOSRequestForInstructorWrapper.builder().message(message)
					.sos_request(r).build();
		}).collect(Collectors.toList()), pagedResult.getPageable(), pagedResult.getTotalElements());
		return pageWithFilteredData;
	}
}
