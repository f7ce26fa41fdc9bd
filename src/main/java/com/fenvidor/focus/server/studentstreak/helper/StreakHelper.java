/*
 * Awards a single streak to a student and returns that streak marked as received, so the per-type
 * streak services share this one award path. It looks up the student through RestComponent and
 * builds a StudentStreak. It then saves the row, or for demo students only fills in an id and a
 * date in memory. In both cases it sends a streak-received notification and then reloads the
 * streak.
 */
package com.fenvidor.focus.server.studentstreak.helper;

import com.fenvidor.focus.server.rest.RestComponent;
import com.fenvidor.focus.server.streak.dto.StreakDTO;
import com.fenvidor.focus.server.streak.repository.StreakRepository;
import com.fenvidor.focus.server.student.dto.StudentCoreDTO;
import com.fenvidor.focus.server.studentpushnotification.request.StreakReceivedNotification;
import com.fenvidor.focus.server.studentstreak.entity.StudentStreak;
import com.fenvidor.focus.server.studentstreak.repository.StudentStreakRepository;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component
public class StreakHelper {

    private final RestComponent restComponent;
    private final StudentStreakRepository studentStreakRepository;
    private final StreakRepository streakRepository;
    
    public StreakHelper(RestComponent restComponent, StudentStreakRepository studentStreakRepository, StreakRepository streakRepository) {
        this.restComponent = restComponent;
        this.studentStreakRepository = studentStreakRepository;
        this.streakRepository = streakRepository;
    }

    /**
     * Callers first check that the student does not already hold this streak. This method does not
     * check again, so calling it twice for a non-demo student saves two rows. The returned streak
     * is reloaded from StreakRepository by id, not the one passed in.
     */
    public StreakDTO saveStudentStreak(long student_id, StreakDTO streak) {
        StudentCoreDTO student = restComponent.getStudentByStudentId(student_id);
        StudentStreak studentStreak = new StudentStreak();
        studentStreak.setStudent_id(student_id);
        studentStreak.setStreak_id(streak.getStreak_id());
        if (student.isDemo()) {
            // Demo students are not persisted
            long lastId = studentStreakRepository.findLastRecordId();
            // The id is copied from the repository's last record id, so demo results still carry a
            // plausible id and creation time.
            studentStreak.setStudent_streak_id(lastId);
            studentStreak.setCreatedAt(new Date());
        } else {
            studentStreakRepository.save(studentStreak);
        }
        // The notification carries both the English and Spanish titles plus the student's
        // language, and the demo flag lets the receiver tell demo students apart.
        StreakReceivedNotification streakReceivedNotification = StreakReceivedNotification.builder()
                .student_id(student.getStudent_id())
                .account_id(student.getAccount_id())
                .demo(student.isDemo())
                .title(streak.getTitle())
                .title_es(streak.getTitle_es())
                .language(student.getLanguage())
                .build();
        restComponent.streakReceived(streakReceivedNotification);
        StreakDTO receivedStreak = streakRepository.findByStreakId(streak.getStreak_id());
        receivedStreak.setReceived(true);
        return receivedStreak;
    }

}
