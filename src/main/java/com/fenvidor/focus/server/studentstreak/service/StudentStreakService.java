/*
 * Declares two queries that each return a list of streaks for one student id; the implementation
 * decides which streaks each one includes.
 */
package com.fenvidor.focus.server.studentstreak.service;

import com.fenvidor.focus.server.streak.dto.StreakDTO;

import java.util.List;

public interface StudentStreakService {
    List<StreakDTO> getStudentStreaksByStudentId(long student_id);

    List<StreakDTO> getStreaksByStudentId(long student_id);
}
