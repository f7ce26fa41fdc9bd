package com.fenvidor.focus.server.studentstreak.repository;

import com.fenvidor.focus.server.streak.dto.StreakDTO;

import java.util.List;

public interface StudentStreakCoreRepository {
    /**
     * Every streak by ascending id, received set where the student holds it, images prefixed with
     * the configuration's base API URL.
     */
    List<StreakDTO> getByStudentId(long student_id);
}
