/*
 * Pairs one SOS request with a list of answer rows, each of which carries its request id, a
 * question and the chosen option.
 */
package com.fenvidor.focus.server.sosrequest.wrapper;

import com.fenvidor.focus.server.sosanswer.dto.SOSAnswerDTO;
import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SOSRequestWrapper {
    private SOSRequestDTO request;
    private List<SOSAnswerDTO> answers;
}
