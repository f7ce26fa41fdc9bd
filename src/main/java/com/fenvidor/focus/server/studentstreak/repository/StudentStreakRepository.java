/*
 * Spring Data repository for StudentStreak rows, which record the streaks a student holds. Its
 * native queries look rows up by student, by student and streak, and find the highest id in use.
 */
package com.fenvidor.focus.server.studentstreak.repository;

import com.fenvidor.focus.server.studentstreak.entity.StudentStreak;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface StudentStreakRepository extends JpaRepository<StudentStreak, Long> {
    /**
     * ?1 binds the first method argument by position, so the argument order must match the
     * placeholders.
     */
    @Query(value = "SELECT * FROM student_streak WHERE student_id = ?1", nativeQuery = true)
    List<StudentStreak> findByStudentId(long student_id);

    /**
     * Null when the student does not hold the streak.
     */
    @Query(value = "SELECT * FROM student_streak WHERE student_id = ?1 AND streak_id = ?2 LIMIT 1", nativeQuery = true)
    StudentStreak findByStudentIdAndStreakId(long student_id, long streak_id);

    /**
     * 0 when the table is empty.
     */
    @Query(value = "SELECT COALESCE(MAX(student_streak_id), 0) FROM student_streak", nativeQuery = true)
    long findLastRecordId();
}
