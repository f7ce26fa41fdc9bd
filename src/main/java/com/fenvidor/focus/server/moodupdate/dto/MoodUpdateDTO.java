/*
 * One mood update, reduced to its own id and its mood_id; RestComponent decodes lists of these.
 */
package com.fenvidor.focus.server.moodupdate.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MoodUpdateDTO {
    private long mood_update_id;
    private long mood_id;
}
