/*
 * Awards the all-competencies streak when the video posts among a student's activities cover as
 * many distinct categories as exist in total. Each activity's entity id is looked up as a post,
 * and only VIDEO posts are kept. Their category ids are gathered into a set and compared with the
 * full category list. If the counts match, StreakHelper awards the first streak of that type,
 * unless the student already has it.
 */
package com.fenvidor.focus.server.studentstreak.service.category;

import com.fenvidor.focus.server.activity.entity.Activity;
import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.category.repository.CategoryRepository;
import com.fenvidor.focus.server.post.dto.PostDTO;
import com.fenvidor.focus.server.post.model.PostType;
import com.fenvidor.focus.server.post.repository.PostRepository;
import com.fenvidor.focus.server.streak.dto.StreakDTO;
import com.fenvidor.focus.server.streak.model.StreakType;
import com.fenvidor.focus.server.streak.repository.StreakRepository;
import com.fenvidor.focus.server.studentstreak.helper.StreakHelper;
import com.fenvidor.focus.server.studentstreak.repository.StudentStreakRepository;
import com.fenvidor.focus.server.utils.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class StreakCategoryServiceImpl implements StreakCategoryService {

    private final PostRepository postRepository;
    private final CategoryRepository categoryRepository;
    private final StreakRepository streakRepository;
    private final StudentStreakRepository studentStreakRepository;
    private final StreakHelper streakHelper;

    public StreakCategoryServiceImpl(PostRepository postRepository, CategoryRepository categoryRepository,
                                     StreakRepository streakRepository, StudentStreakRepository studentStreakRepository,
                                     StreakHelper streakHelper) {
        this.postRepository = postRepository;
        this.categoryRepository = categoryRepository;
        this.streakRepository = streakRepository;
        this.studentStreakRepository = studentStreakRepository;
        this.streakHelper = streakHelper;
    }

    @Override
    public StreakDTO addStreakAllCompetencies(Long student_id, List<Activity> activities) {
        if (!AppUtils.isNullOrEmpty(activities)) {
            // Each activity's entity id is treated as a post id, and posts of any type other than
            // VIDEO are dropped before categories are counted.
            List<PostDTO> posts = activities.stream().map(activity -> postRepository.findById(activity.getEntity_id()))
                    .filter(post -> post.getPost_type().equals(PostType.VIDEO))
                    .collect(Collectors.toList());
            // The set removes duplicates across videos. Example: two videos tagged {1, 2} and {2,
            // 3} give {1, 2, 3}, which meets the condition only if exactly three categories exist.
            Set<Long> categoryIds = new HashSet<>();
            posts.forEach(post -> categoryIds.addAll(post.getCategories().stream().map(CategoryDTO::getCategory_id).collect(Collectors.toSet())));
            Set<Long> allCategoryIds = categoryRepository.findAll().stream().map(CategoryDTO::getCategory_id).collect(Collectors.toSet());
            // Only the two counts are compared. The set of category ids from videos is not checked
            // against the full set member by member.
            if (allCategoryIds.size() == categoryIds.size()) {
                List<StreakDTO> streaks = streakRepository.findByStreakType(StreakType.ALL_COMPETENCIES.name());
                if (!AppUtils.isNullOrEmpty(streaks)) {
                    // Only the first streak returned for this type is considered, even if the
                    // repository returns several.
                    if (studentStreakRepository.findByStudentIdAndStreakId(student_id, streaks.get(0).getStreak_id()) == null) {
                        return streakHelper.saveStudentStreak(student_id, streaks.get(0));
                    }
                }
            }
        }
        return null;
    }

}
