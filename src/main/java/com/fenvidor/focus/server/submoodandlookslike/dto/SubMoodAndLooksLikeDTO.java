/*
 * Lombok-built value holder carrying one sub_mood_and_looks_like row out of the repository's
 * native query, with a builder and both constructors.
 */
package com.fenvidor.focus.server.submoodandlookslike.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SubMoodAndLooksLikeDTO {

    private long sub_mood_and_looks_like_id;
    long standard_id;
    long mood_id;
    long sub_mood_id;
    long looks_like_id;
    int sort_index;
}
