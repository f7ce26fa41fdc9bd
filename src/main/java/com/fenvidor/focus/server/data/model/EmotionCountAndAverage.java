package com.fenvidor.focus.server.data.model;

import com.fenvidor.focus.server.submood.model.SubMoodOccurrence;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One mood (emotion) with its count and average and its sub-moods (sub_emotions).
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EmotionCountAndAverage {
    private long mood_id;
    private String text_to_display, text_to_display_es;
    private String color;
    private double count;
    private double average;
    private List<SubMoodOccurrence> sub_emotions;
}
