/*
 * Contract for reading moods, singly filtered, grouped by standard, or paired with their
 * sub-moods. MoodServiceImpl answers each of these methods with SQL queries only.
 */
package com.fenvidor.focus.server.mood.service;

import com.fenvidor.focus.server.data.model.EmotionCountAndAverage;
import com.fenvidor.focus.server.data.model.EmotionsByStandards;
import com.fenvidor.focus.server.mood.dto.MoodDTO;

import java.util.List;

public interface MoodService {

    List<MoodDTO> getAskForHelpMoods();

    List<MoodDTO> getMoodsByIds(List<Long> ids);

    List<MoodDTO> getAllMoods();

    List<MoodDTO> getByStandardId(long standard_id);

    List<EmotionCountAndAverage> getAllEmotionsAndSubEmotions();

    EmotionsByStandards getAllEmotions();
}
