package com.fenvidor.focus.server.submood.service;

import com.fenvidor.focus.server.submood.dto.SubMoodDTO;

import java.util.List;
import java.util.Map;

public interface SubMoodService {

    /**
     * Each sub-mood of the mood and standard, with its feels-like and looks-like texts in sort order.
     */
    List<Map<String, Object>> getSubMoodsByMoodIdAndStandardId(long mood_id, long standard_id);

    List<SubMoodDTO> getAllSubMoods();
}
