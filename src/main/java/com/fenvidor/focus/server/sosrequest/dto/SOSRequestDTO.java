/*
 * One row of the sos_request table, as SOSRequestRepositoryImpl.mapRow builds it.
 */
package com.fenvidor.focus.server.sosrequest.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SOSRequestDTO {
    private long sos_request_id;
    private long student_id;
    private long ask_for_help_id;
    private boolean viewed;
    private boolean viewed_by_school;
    /**
     * Filled from the created_at column.
     */
    public Date createdAt;
}
