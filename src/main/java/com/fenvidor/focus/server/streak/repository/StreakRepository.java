package com.fenvidor.focus.server.streak.repository;

import com.fenvidor.focus.server.streak.dto.StreakDTO;

import java.util.List;

public interface StreakRepository {
    /**
     * Null when no streak has this id.
     */
    StreakDTO findByStreakId(long streak_id);

    /**
     * The streaks of one StreakType name, by ascending id.
     */
    List<StreakDTO> findByStreakType(String type);

    List<StreakDTO> findByStreaksOrderByStreakIdASC();
}
