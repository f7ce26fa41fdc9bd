/*
 * A time window given by a start time and an end time.
 */
package com.fenvidor.focus.server.sostime.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SOSTimeDTO {
    private Date from_time;
    private Date to_time;
}
