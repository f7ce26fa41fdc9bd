/*
 * Lombok bean holding only a student's id, with a builder and both constructors.
 */
package com.fenvidor.focus.server.student.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class StudentDTO {
    private long student_id;
}
