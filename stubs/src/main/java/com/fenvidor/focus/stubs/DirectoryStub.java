package com.fenvidor.focus.stubs;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the platform's instructor, school and standard services: e-mail addresses from the
 * `instructor` and `school` tables of stubs-schema.sql, standards from the shared `standard` table.
 */
@RestController
public class DirectoryStub {
    private final JdbcTemplate jdbc;

    public DirectoryStub(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    record ByInstructor(long instructor_id) {}
    record BySchool(long school_id) {}

    /** GetInstructorEmailResponse {email}; empty body for an unknown id. */
    @PostMapping("/api/instructor/get-email-by-id")
    public Map<String, Object> getInstructorEmail(@RequestBody ByInstructor r) {
        return StudentStub.first(jdbc.queryForList("SELECT email FROM instructor WHERE instructor_id = ?", r.instructor_id()));
    }

    /** GetSchoolEmailResponse {email}; empty body for an unknown id. */
    @PostMapping("/api/school/get-email-by-id")
    public Map<String, Object> getSchoolEmail(@RequestBody BySchool r) {
        return StudentStub.first(jdbc.queryForList("SELECT email FROM school WHERE school_id = ?", r.school_id()));
    }

    @PostMapping("/api/standard/get-all")
    public List<Map<String, Object>> getAllStandards() {
        return jdbc.queryForList("SELECT standard_id, standard_name FROM standard ORDER BY standard_id");
    }
}
