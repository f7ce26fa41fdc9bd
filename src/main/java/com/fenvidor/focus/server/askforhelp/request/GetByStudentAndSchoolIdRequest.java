/*
 * Lombok data bean pairing a student_id with a school_id; both are 0 when left unset.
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
public class GetByStudentAndSchoolIdRequest {
    private long student_id;
    private long school_id;
}
