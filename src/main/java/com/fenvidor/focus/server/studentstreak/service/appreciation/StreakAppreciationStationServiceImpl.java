/*
 * Awards an appreciation-station streak when the number of daily appreciations a student has made
 * exactly matches one of the thresholds for that streak type. The award goes through StreakHelper,
 * which saves the row, sends the notification and returns the streak marked as received.
 */
package com.fenvidor.focus.server.studentstreak.service.appreciation;

import com.fenvidor.focus.server.dailyappreciation.entity.DailyAppreciation;
import com.fenvidor.focus.server.dailyappreciation.repository.DailyAppreciationRepository;
import com.fenvidor.focus.server.streak.dto.StreakDTO;
import com.fenvidor.focus.server.streak.model.StreakType;
import com.fenvidor.focus.server.streak.repository.StreakRepository;
import com.fenvidor.focus.server.studentstreak.helper.StreakHelper;
import com.fenvidor.focus.server.studentstreak.repository.StudentStreakRepository;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class StreakAppreciationStationServiceImpl implements StreakAppreciationStationService {

    private final StreakRepository streakRepository;
    private final StudentStreakRepository studentStreakRepository;
    private final DailyAppreciationRepository dailyAppreciationRepository;
    private final StreakHelper streakHelper;

    public StreakAppreciationStationServiceImpl(StreakRepository streakRepository,
                                                StudentStreakRepository studentStreakRepository,
                                                DailyAppreciationRepository dailyAppreciationRepository,
                                                StreakHelper streakHelper) {
        this.streakRepository = streakRepository;
        this.studentStreakRepository = studentStreakRepository;
        this.dailyAppreciationRepository = dailyAppreciationRepository;
        this.streakHelper = streakHelper;
    }

    @Override
    public StreakDTO addStreakAppreciationStation(long student_id) {
        List<DailyAppreciation> dailyAppreciations = dailyAppreciationRepository.findByStudent(student_id);
        List<StreakDTO> streaks = streakRepository.findByStreakType(StreakType.APPRECIATION_STATION.name());
        for (StreakDTO streak: streaks) {
            if (streak.getOccurrence() == dailyAppreciations.size()) {
                if (studentStreakRepository.findByStudentIdAndStreakId(student_id, streak.getStreak_id()) == null) {
                    return streakHelper.saveStudentStreak(student_id, streak);
                }
            }
        }
        return null;
    }

}
