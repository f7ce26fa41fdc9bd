/*
 * One answer row: the SOS request it belongs to, a question and the option chosen for it.
 */
package com.fenvidor.focus.server.sosanswer.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SOSAnswerDTO {
    private long sos_answer_id;
    private long sos_request_id;
    private long sos_question_id;
    private long sos_option_id;
}
