/*
 * Answers every streak with a received flag for one student, with image paths prefixed by the
 * first configuration row's base_url_api. All of this comes from a single SQL statement whose rows
 * are mapped onto StreakDTO.
 */
package com.fenvidor.focus.server.studentstreak.repository;

import com.fenvidor.focus.server.streak.dto.StreakDTO;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class StudentStreakCoreRepositoryImpl implements StudentStreakCoreRepository {
    private final JdbcTemplate jdbcTemplate;

    public StudentStreakCoreRepositoryImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public List<StreakDTO> getByStudentId(long student_id) {
        // LEFT JOIN ... ON TRUE attaches the single configuration row to every streak, and the
        // join keeps every streak even when configuration is empty. EXISTS gives received as true
        // or false for each streak: for example, streak 5 held by student 7 gives received true
        // for student 7 only.
        String SQL = "SELECT s.streak_id, s.type, s.occurrence, s.title, s.title_es, " +
                "CONCAT(c.base_url_api, s.image) AS image, CONCAT(c.base_url_api, s.image_es) AS image_es, " +
                "EXISTS(SELECT 1 FROM student_streak ss WHERE ss.streak_id = s.streak_id AND ss.student_id = ?) AS received " +
                "FROM streak s LEFT JOIN (SELECT base_url_api FROM configuration ORDER BY configuration_id LIMIT 1) c ON TRUE " +
                "ORDER BY s.streak_id ASC";
        // The one ? is the student_id inside EXISTS; the aliases image and image_es replace the
        // raw columns on the DTO.
        return jdbcTemplate.query(SQL, new BeanPropertyRowMapper<>(StreakDTO.class), student_id);
    }
}
