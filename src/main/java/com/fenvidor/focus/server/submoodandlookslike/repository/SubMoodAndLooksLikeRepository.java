/*
 * Contract for link rows that tie a sub-mood, under one mood and standard, to a looks-like text
 * with a sort_index; create adds one such row, and the getter lists them for a given mood,
 * standard and sub-mood.
 */
package com.fenvidor.focus.server.submoodandlookslike.repository;

import com.fenvidor.focus.server.submoodandlookslike.dto.SubMoodAndLooksLikeDTO;

import java.util.List;

public interface SubMoodAndLooksLikeRepository {

    void create(Long standard_id, Long mood_id, Long sub_mood_id, Long looks_like_id, int sort_index);

    List<SubMoodAndLooksLikeDTO> getSubMoodAndLooksLikesByMoodIdAndStandardIdAndSubMoodId(Long mood_id, Long standard_id, Long sub_mood_id);
}
