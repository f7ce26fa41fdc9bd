/*
 * Plain Lombok bean with getters, setters, a builder and both constructors, carrying a student's
 * core fields; the field names keep the snake_case column spelling.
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
public class StudentCoreDTO {
    private long student_id;
    private long account_id;
    private long standard_id;
    private String first_name;
    private String last_name;
    private String language;
    private boolean demo;
}
