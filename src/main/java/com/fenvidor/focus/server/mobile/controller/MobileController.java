/*
 * REST endpoint that hands mobile clients their configuration. It reads all configurations through
 * MobileService and returns only the first. When there are none, it answers 404 with a localized
 * text fetched from MessageService by key.
 */
package com.fenvidor.focus.server.mobile.controller;

import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.mobile.dto.MobileDTO;
import com.fenvidor.focus.server.mobile.service.MobileService;
import com.fenvidor.focus.server.utils.AppUtils;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * Browsers only allow cross-origin calls from this one local origin; other clients are not
 * affected by CORS.
 */
@CrossOrigin(origins = { "http://localhost:8383" })
@RestController
@RequestMapping(path = "api/mobile")
public class MobileController {
    private final MobileService mobileService;
    private final MessageService messageService;
    public MobileController(MobileService mobileService, MessageService messageService) {
        this.mobileService = mobileService;
        this.messageService = messageService;
    }
    /**
     * get the first stored mobile configuration
     *
     * @return MobileDTO
     */
    @PostMapping(value = "/get-configuration")
    ResponseEntity<MobileDTO> getConfiguration() {
        // Loads every stored configuration even though only one is used.
        List<MobileDTO> mobileDTOS = mobileService.getAll();
        // A null or empty list is turned into an HTTP 404 instead of failing on get(0) below.
        if (AppUtils.isNullOrEmpty(mobileDTOS)) {
            throw new ResponseStatusException(
                    HttpStatus.NOT_FOUND,
                    messageService.getMessage("the.mobile.configuration.is.not.found")
            );
        }

        // Which entry is first depends on the order getAll returns.
        return new ResponseEntity<>(mobileDTOS.get(0), HttpStatus.OK);
    }



}
