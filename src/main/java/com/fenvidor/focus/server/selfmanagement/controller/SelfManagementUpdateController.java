/*
 * Exposes three POST endpoints under api/self-management-update. Each reads a JSON request body,
 * passes its fields straight to SelfManagementUpdateService and wraps the result in a 200
 * response. The controller keeps no state and adds no validation, so request values reach the
 * service as received. Cross-origin calls are allowed from one configured origin only.
 */
package com.fenvidor.focus.server.selfmanagement.controller;

import com.fenvidor.focus.server.data.model.OccurrenceAndOccurrenceAverage;
import com.fenvidor.focus.server.responsibledecisionmaking.model.AssessmentOccurrenceByStandards;
import com.fenvidor.focus.server.responsibledecisionmaking.request.GetByStudentIdsAndFromDateAndToDateRequest;
import com.fenvidor.focus.server.selfmanagement.dto.SelfManagementUpdateDTO;
import com.fenvidor.focus.server.selfmanagement.request.GetBySelfManagementUpdateIdRequest;
import com.fenvidor.focus.server.selfmanagement.service.SelfManagementUpdateService;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "http://localhost:8383")
@RestController
@RequestMapping("api/self-management-update")
public class SelfManagementUpdateController {
    private final SelfManagementUpdateService selfManagementUpdateService;

    public SelfManagementUpdateController(SelfManagementUpdateService selfManagementUpdateService) {
        this.selfManagementUpdateService = selfManagementUpdateService;
    }

    /**
     * Reads student_ids, from_date and to_date from the body and returns the per-standard result
     * with status 200 whatever it holds, including null.
     */
    @PostMapping("/get-by-student-ids-and-from-date-and-to-date")
    ResponseEntity<AssessmentOccurrenceByStandards> getByStudentIdsAndFromDateAndToDate(@RequestBody GetByStudentIdsAndFromDateAndToDateRequest request) {
            AssessmentOccurrenceByStandards assessmentOccurrenceByStandards = selfManagementUpdateService.getByStudentIdsAndFromDateAndToDate(request.getStudent_ids(),request.getFrom_date(),request.getTo_date());
            return new ResponseEntity <> (assessmentOccurrenceByStandards, HttpStatus.OK);
    }

    /**
     * Takes the same request type and fields as the endpoint above, but returns occurrence and
     * average figures; whatever list the service gives back, empty or not, goes out with status
     * 200.
     */
    @PostMapping("/get-occurrence-and-occurrence-average-by-student-ids-and-from-date-and-to-date")
    ResponseEntity<List<OccurrenceAndOccurrenceAverage>> getOccurrenceAndOccurrenceAverageByStudentIdsAndFromDateAndToDate(@RequestBody GetByStudentIdsAndFromDateAndToDateRequest request) {
        List <OccurrenceAndOccurrenceAverage> occurrenceAndOccurrenceAverages = selfManagementUpdateService.getOccurrenceAndOccurrenceAverageByStudentIdsAndFromDateAndToDate(request.getStudent_ids(),request.getFrom_date(),request.getTo_date());
        return new ResponseEntity <> (occurrenceAndOccurrenceAverages, HttpStatus.OK);
    }

    /**
     * The id comes from the JSON body rather than the URL, and the service's DTO is returned
     * unchanged with status 200.
     */
    @PostMapping("/get-by-id")
    ResponseEntity<SelfManagementUpdateDTO> getById(@RequestBody GetBySelfManagementUpdateIdRequest request) {
        SelfManagementUpdateDTO selfManagementUpdateDTO = selfManagementUpdateService.getById(request.getSelf_management_update_id());
        return new ResponseEntity <> (selfManagementUpdateDTO, HttpStatus.OK);
    }
}
