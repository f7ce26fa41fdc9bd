/*
 * Holds one sub_mood_and_feels_like row as plain values; Lombok generates accessors, a builder and
 * both constructors for the repository.
 */
package com.fenvidor.focus.server.submoodandfeelslike.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SubMoodAndFeelsLikeDTO {


    private long sub_mood_and_feels_like_id;
    private long standard_id;
    private long mood_id;
    private long sub_mood_id;
    private long feels_like_id;
    /**
     * The repository sorts its result lists by this value in ascending order.
     */
    private int sort_index;


}
