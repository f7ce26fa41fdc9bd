/*
 * Awards content streaks of several kinds through one shared routine, where each public method
 * just fixes the StreakType. For each activity the routine looks up its post by entity id and
 * keeps the posts that contain at least one content item of that type. It counts the distinct post
 * ids and awards, through StreakHelper, the first streak of that type whose occurrence equals the
 * count and that the student does not hold yet.
 */
package com.fenvidor.focus.server.studentstreak.service.content;

import com.fenvidor.focus.server.activity.entity.Activity;
import com.fenvidor.focus.server.post.dto.PostDTO;
import com.fenvidor.focus.server.post.repository.PostRepository;
import com.fenvidor.focus.server.streak.dto.StreakDTO;
import com.fenvidor.focus.server.streak.model.StreakType;
import com.fenvidor.focus.server.streak.repository.StreakRepository;
import com.fenvidor.focus.server.studentstreak.helper.StreakHelper;
import com.fenvidor.focus.server.studentstreak.repository.StudentStreakRepository;
import com.fenvidor.focus.server.utils.AppUtils;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class StreakContentServiceImpl implements StreakContentService {

    private final PostRepository postRepository;
    private final StreakRepository streakRepository;
    private final StudentStreakRepository studentStreakRepository;
    private final StreakHelper streakHelper;

    public StreakContentServiceImpl(PostRepository postRepository, StreakRepository streakRepository,
                                    StudentStreakRepository studentStreakRepository, StreakHelper streakHelper) {
        this.postRepository = postRepository;
        this.streakRepository = streakRepository;
        this.studentStreakRepository = studentStreakRepository;
        this.streakHelper = streakHelper;
    }

    @Override
    public StreakDTO addStreakSELCurriculumArticle(Long student_id, List<Activity> activities) {
        return addStreakByStreakType(student_id, activities, StreakType.SEL_CURRICULUM_ARTICLE);
    }

    @Override
    public StreakDTO addStreakEnergizingExercises(Long student_id, List<Activity> activities) {
        return addStreakByStreakType(student_id, activities, StreakType.ENERGIZING_EXERCISES);
    }

    @Override
    public StreakDTO addStreakCopingCues(Long student_id, List<Activity> activities) {
        return addStreakByStreakType(student_id, activities, StreakType.COPING_CUES);
    }

    @Override
    public StreakDTO addStreakMindfulStretches(Long student_id, List<Activity> activities) {
        return addStreakByStreakType(student_id, activities, StreakType.MINDFUL_STRETCHES);
    }

    @Override
    public StreakDTO addStreakMindfulnessVideos(Long student_id, List<Activity> activities) {
        return addStreakByStreakType(student_id, activities, StreakType.MINDFULNESS_VIDEOS);
    }

    @Override
    public StreakDTO addStreakGrowthMindsets(Long student_id, List<Activity> activities) {
        return addStreakByStreakType(student_id, activities, StreakType.GROWTH_MINDSETS);
    }

    /**
     * Returns null when the activity list is null or empty, when no post has matching content, or
     * when no unheld streak has an occurrence equal to the count.
     */
    private StreakDTO addStreakByStreakType(long student_id, List<Activity> activities, StreakType streakType) {
        if (!AppUtils.isNullOrEmpty(activities)) {
            // A post counts if any one of its contents has this streak type. The set means
            // repeated activities on the same post count once. Example: activities on posts 7, 7
            // and 9, both with matching content, give a count of 2.
            Set<Long> posts = activities.stream().map(activity -> postRepository.findById(activity.getEntity_id()))
                    .filter(post -> post.getContents().stream()
                            .filter(content -> content.getStreak_type().equals(streakType))
                            .findFirst().orElse(null) != null)
                    .map(PostDTO::getPost_id).collect(Collectors.toSet());
            if (!AppUtils.isNullOrEmpty(posts)) {
                List<StreakDTO> streaks = streakRepository.findByStreakType(streakType.name());
                for (StreakDTO streak: streaks) {
                    // The match is on exact equality, so a count of 3 will not award a streak
                    // whose occurrence is 2. Streaks are checked in repository order, and the
                    // first match not yet held is the one awarded.
                    if (streak.getOccurrence() == posts.size()) {
                        if (studentStreakRepository.findByStudentIdAndStreakId(student_id, streak.getStreak_id()) == null) {
                            return streakHelper.saveStudentStreak(student_id, streak);
                        }
                    }
                }
            }
        }
        return null;
    }

}
