/*
 * Transfer object for a post-to-mood link that carries only the ids, with no timestamps.
 */
package com.fenvidor.focus.server.postmood.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@Builder
@NoArgsConstructor
public class PostMoodDTO {

    private long post_mood_id;
    private long post_id;
    private long mood_id;
}
