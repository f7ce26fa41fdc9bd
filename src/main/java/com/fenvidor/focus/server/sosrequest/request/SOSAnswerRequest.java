/*
 * One submitted answer: a question id and the ids of the options chosen for it, which may be
 * several.
 */
package com.fenvidor.focus.server.sosrequest.request;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SOSAnswerRequest {
    private long sos_question_id;
    private List<Long> sos_option_ids;
}
