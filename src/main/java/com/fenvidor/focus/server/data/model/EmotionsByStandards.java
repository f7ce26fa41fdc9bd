package com.fenvidor.focus.server.data.model;

import com.fenvidor.focus.server.mood.dto.MoodDTO;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The moods (emotions) of each standard, keyed by standard name.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class EmotionsByStandards {
    private Map<String, List<MoodDTO>> emotions_by_standards;
}
