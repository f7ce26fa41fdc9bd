/*
 * Carries an upcoming-update notice with English and Spanish text and snake_case timestamps, as a
 * Lombok bean with a builder and both constructors.
 */
package com.fenvidor.focus.server.upcomingupdate.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class UpcomingUpdateDTO {
    private long upcoming_update_id;
    private String text;
    private String text_es;
    private Date created_at;
    private Date updated_at;
}
