/*
 * Lombok data bean holding the student_id whose ask-for-help rows are wanted.
 */
package com.fenvidor.focus.server.askforhelp.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetAskForHelpByStudentIdRequest {
    private long student_id;
}
