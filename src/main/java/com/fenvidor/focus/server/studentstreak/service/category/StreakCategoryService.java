package com.fenvidor.focus.server.studentstreak.service.category;

import com.fenvidor.focus.server.activity.entity.Activity;
import com.fenvidor.focus.server.streak.dto.StreakDTO;

import java.util.List;

public interface StreakCategoryService {
    /**
     * The all-competencies streak when the activities' video posts cover every category, or null.
     */
    StreakDTO addStreakAllCompetencies(Long student_id, List<Activity> activities);
}
