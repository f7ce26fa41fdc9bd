package com.fenvidor.focus.server.studentstreak.service.content;

import com.fenvidor.focus.server.activity.entity.Activity;
import com.fenvidor.focus.server.streak.dto.StreakDTO;

import java.util.List;

/**
 * Each method awards its streak type when the activities' posts with content of that type count
 * as many as a streak's occurrence; null otherwise.
 */
public interface StreakContentService {
    StreakDTO addStreakSELCurriculumArticle(Long student_id, List<Activity> activities);

    StreakDTO addStreakEnergizingExercises(Long student_id, List<Activity> activities);

    StreakDTO addStreakCopingCues(Long student_id, List<Activity> activities);

    StreakDTO addStreakMindfulStretches(Long student_id, List<Activity> activities);

    StreakDTO addStreakMindfulnessVideos(Long student_id, List<Activity> activities);

    StreakDTO addStreakGrowthMindsets(Long student_id, List<Activity> activities);
}
