package com.fenvidor.focus.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the platform's SOS question, SOS time, SOS answer and mood-update services, over
 * the tables of stubs-schema.sql.
 */
@RestController
public class SosStub {
    private final JdbcTemplate jdbc;
    private final SimpleJdbcInsert answerInsert;

    public SosStub(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
        this.answerInsert = new SimpleJdbcInsert(jdbc).withTableName("sos_answer")
                .usingColumns("sos_request_id", "sos_question_id", "sos_option_id")
                .usingGeneratedKeyColumns("sos_answer_id");
    }

    record BySchool(long school_id) {}
    record ByStudent(long student_id) {}
    record Answer(long sos_answer_id, long sos_request_id, long sos_question_id, long sos_option_id) {}

    @PostMapping("/api/sos-question/get-active-count")
    public long getActiveCount() {
        return jdbc.queryForObject("SELECT COUNT(*) FROM sos_question WHERE active", Long.class);
    }

    /** SOSTimeDTO {from_time, to_time}; empty body when the school has no SOS time. */
    @PostMapping("/api/sos-time/get-by-school-id")
    public Map<String, Object> getSOSTimeBySchoolId(@RequestBody BySchool r) {
        return StudentStub.first(jdbc.queryForList("SELECT from_time, to_time FROM sos_time WHERE school_id = ?",
                r.school_id()));
    }

    /** MoodUpdateDTO {mood_update_id, mood_id} of the student's last three mood updates, newest first. */
    @PostMapping("/api/mood-update/get-last-three-by-student-id")
    public List<Map<String, Object>> getLastThreeByStudentId(@RequestBody ByStudent r) {
        return jdbc.queryForList("SELECT mood_update_id, mood_id FROM mood_update WHERE student_id = ?"
                + " ORDER BY created_at DESC, mood_update_id DESC LIMIT 3", r.student_id());
    }

    /** Stores each answer and returns them with their new ids. */
    @Transactional
    @PostMapping("/api/sos-answer/create")
    public List<Answer> createSOSAnswers(@RequestBody List<Answer> answers) {
        List<Answer> created = new ArrayList<>();
        for (Answer a : answers) {
            long id = answerInsert.executeAndReturnKey(Map.of("sos_request_id", a.sos_request_id(),
                    "sos_question_id", a.sos_question_id(), "sos_option_id", a.sos_option_id())).longValue();
            created.add(new Answer(id, a.sos_request_id(), a.sos_question_id(), a.sos_option_id()));
        }
        return created;
    }
}
