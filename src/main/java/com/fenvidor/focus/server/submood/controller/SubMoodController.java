/*
 * Spring REST controller under api/sub-mood that hands sub-mood lookups to SubMoodService and
 * wraps each result in a 200 response. Both endpoints are POST. Only the lookup by mood and
 * standard reads the Authorization header and calls AuthService before querying. The CrossOrigin
 * setting lets browser pages from one local origin call these endpoints.
 */
package com.fenvidor.focus.server.submood.controller;

import com.fenvidor.focus.server.auth.service.AuthService;
import com.fenvidor.focus.server.submood.dto.SubMoodDTO;
import com.fenvidor.focus.server.submood.request.GetSubMoodsByMoodIdAndStandardIdRequest;
import com.fenvidor.focus.server.submood.service.SubMoodService;

import java.io.IOException;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "http://localhost:8383")
@RestController
@RequestMapping("api/sub-mood")
public class SubMoodController
{
    private final AuthService authService;
    private final SubMoodService subMoodService;

    public SubMoodController(AuthService authService, SubMoodService subMoodService) {
        this.authService      = authService;
        this.subMoodService   = subMoodService;
    }


    /**
     * Takes mood_id and standard_id from the JSON body and returns whatever the service builds for
     * that pair.
     */
    @PostMapping("/get-sub-moods-by-mood-id-and-standard-id")
    private ResponseEntity<Object> getSubMoodsByMoodIdAndStandardId
            (
                @RequestHeader("Authorization") String token,
                @RequestBody GetSubMoodsByMoodIdAndStandardIdRequest request
            )
            throws IOException
    {
        // Runs before the service call, so any exception it raises ends the request before data is
        // read.
        authService.isAuthenticated(token);

        // Declared as Object, so the body is whatever type the service returns, sent with status
        // 200.
        return new ResponseEntity<>
                (
                        subMoodService.getSubMoodsByMoodIdAndStandardId
                                (
                                        request.getMood_id(),
                                        request.getStandard_id()
                                ),
                        HttpStatus.OK
                );
    }

    /**
     * Reads no header and no body, and makes no AuthService call before returning the full list.
     */
    @PostMapping("/get-all-sub-moods")
    private ResponseEntity<List<SubMoodDTO>> getAllSubMoods()
    {
        return new ResponseEntity<>(subMoodService.getAllSubMoods(), HttpStatus.OK);
    }
}
