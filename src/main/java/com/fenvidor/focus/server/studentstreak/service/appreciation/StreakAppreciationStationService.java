package com.fenvidor.focus.server.studentstreak.service.appreciation;

import com.fenvidor.focus.server.streak.dto.StreakDTO;

public interface StreakAppreciationStationService {
    /**
     * The appreciation-station streak newly awarded for the student's daily appreciations, or null.
     */
    StreakDTO addStreakAppreciationStation(long student_id);
}
