/*
 * Builds the streak lists shown to a student, with earned streaks placed before unearned ones. The
 * first method takes every streak in ascending id order and prefixes its image paths with the
 * configured API base URL. It then flags the ones found in the student's StudentStreak rows and
 * moves flagged streaks to the front. The second method takes a list that already carries the
 * received flags and reorders it the same way.
 */
package com.fenvidor.focus.server.studentstreak.service;

import com.fenvidor.focus.server.configuration.repository.ConfigurationRepository;
import com.fenvidor.focus.server.streak.dto.StreakDTO;
import com.fenvidor.focus.server.streak.repository.StreakRepository;
import com.fenvidor.focus.server.studentstreak.entity.StudentStreak;
import com.fenvidor.focus.server.studentstreak.repository.StudentStreakCoreRepository;
import com.fenvidor.focus.server.studentstreak.repository.StudentStreakRepository;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class StudentStreakServiceImpl implements StudentStreakService {
    
    private final StreakRepository streakRepository;
    private final StudentStreakRepository studentStreakRepository;
    private final StudentStreakCoreRepository studentStreakCoreRepository;
    private final ConfigurationRepository configurationRepository;

    public StudentStreakServiceImpl(
            StreakRepository streakRepository,
            StudentStreakRepository studentStreakRepository,
            StudentStreakCoreRepository studentStreakCoreRepository,
            ConfigurationRepository configurationRepository) {
        this.streakRepository = streakRepository;
        this.studentStreakRepository = studentStreakRepository;
        this.studentStreakCoreRepository = studentStreakCoreRepository;
        this.configurationRepository = configurationRepository;
    }
    
    @Override
    public List<StreakDTO> getStudentStreaksByStudentId(long student_id) {
        String image_url = this.configurationRepository.getConfiguration().getBaseUrlApi();
        // peek changes each StreakDTO in place, adding the base URL to both the English and
        // Spanish image paths. Each call returns fresh DTOs from the repository, so the prefix is
        // not added twice.
        List<StreakDTO> streaks = this.streakRepository.findByStreaksOrderByStreakIdASC().stream().peek(s -> {
            s.setImage(image_url + s.getImage());
            s.setImage_es(image_url + s.getImage_es());
        }).collect(Collectors.toList());
        
        // For each earned row, the inner loop stops at the first streak with a matching id. Rows
        // with no matching streak are ignored, and duplicate rows only set the same flag again.
        for (StudentStreak studentStreak : this.studentStreakRepository.findByStudentId(student_id)) {
            for (StreakDTO streak : streaks) {
                if (streak.getStreak_id() == studentStreak.getStreak_id()) {
                    streak.setReceived(true);
                    break;
                }
            }
        }
        // The comparator puts true before false, and sorted on a list stream is stable, so
        // ascending id order holds within each group. Example: streaks 1, 2, 3 with only 3 earned
        // come out as 3, 1, 2.
        return streaks.stream()
                .sorted((c1, c2) -> Boolean.compare(c2.isReceived(), c1.isReceived()))
                .collect(Collectors.toList());
    }
    
    @Override
    public List<StreakDTO> getStreaksByStudentId(long student_id) {
        List<StreakDTO> streaks = studentStreakCoreRepository.getByStudentId(student_id);
        // The list is split in two passes and not sorted, so each group keeps the repository's
        // order: received streaks first, then the rest.
        List<StreakDTO> receivedStreaks = streaks.stream().filter(StreakDTO::isReceived).collect(Collectors.toList());
        receivedStreaks.addAll(streaks.stream().filter(s -> !s.isReceived()).collect(Collectors.toList()));
        return receivedStreaks;
    }

}
