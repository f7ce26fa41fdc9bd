/*
 * Contract for link rows that tie a sub-mood, under one mood and standard, to a feels-like text
 * with a sort_index; create adds one such row, and the getter lists them for a given mood,
 * standard and sub-mood.
 */
package com.fenvidor.focus.server.submoodandfeelslike.repository;

import com.fenvidor.focus.server.submoodandfeelslike.dto.SubMoodAndFeelsLikeDTO;

import java.util.List;

public interface SubMoodAndFeelsLikeRepository {

    void create(Long standard_id, Long mood_id, Long sub_mood_id, Long feels_like_id, int sort_index);

    List<SubMoodAndFeelsLikeDTO> getSubMoodAndFeelsLikesByMoodIdAndStandardIdAndSubMoodId(Long mood_id, Long standard_id, Long sub_mood_id);
}
