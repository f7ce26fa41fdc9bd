/*
 * Pairs one SOS request with a message string in a single response body.
 */
package com.fenvidor.focus.server.sosrequest.wrapper;

import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SOSRequestForInstructorWrapper {
    private String message;
    private SOSRequestDTO sos_request;
}
