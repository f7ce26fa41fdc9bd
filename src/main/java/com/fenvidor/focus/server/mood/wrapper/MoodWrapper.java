package com.fenvidor.focus.server.mood.wrapper;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * What MoodController answers for the moods of a standard: the mood's names and images only.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class MoodWrapper {
    private long mood_id;
    private String mood;
    private String mood_es;
    private String images_elementary;
    private String images_others;
    private boolean for_elementary_grade_only;
}
