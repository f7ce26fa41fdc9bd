/*
 * Selects a set of students and a date range; the Set drops repeated ids, and either date may be
 * left null.
 */
package com.fenvidor.focus.server.responsibledecisionmaking.request;

import java.util.Date;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetByStudentIdsAndFromDateAndToDateRequest {
    private Set<Long> student_ids;
    private Date from_date;
    private Date to_date;
}
