/*
 * Exposes one POST endpoint that reads an ask-for-help id from the JSON body and returns the SOS
 * request linked to it, via SOSRequestService.
 */
package com.fenvidor.focus.server.sosrequest.controller;

import com.fenvidor.focus.server.askforhelp.request.GetAskForHelpByIdRequest;
import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;
import com.fenvidor.focus.server.sosrequest.service.SOSRequestService;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The SOS request lookup that RestComponent.getSOSRequestByAskForHelpId calls; no request gives an
 * empty body.
 */
@RestController
@RequestMapping("api/sos-request")
public class SOSRequestController {
    private final SOSRequestService sosRequestService;

    public SOSRequestController(SOSRequestService sosRequestService) {
        this.sosRequestService = sosRequestService;
    }

    /**
     * A package-private handler; Spring MVC maps it all the same.
     */
    @PostMapping("/get-by-ask-for-help-id")
    ResponseEntity<SOSRequestDTO> getByAskForHelpId(@RequestBody GetAskForHelpByIdRequest request) {
        // Answers 200 whenever the service returns, whatever the result is.
        return ResponseEntity.ok(sosRequestService.getSOSRequestByAskForHelpId(request.getAsk_for_help_id()));
    }
}
