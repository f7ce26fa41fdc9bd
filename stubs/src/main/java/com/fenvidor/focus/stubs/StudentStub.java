package com.fenvidor.focus.stubs;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the platform's student service: students read from and flags written to the
 * shared `student` table (classes through `class_student`).
 */
@RestController
@RequestMapping("/api/student")
public class StudentStub {
    private static final String CORE = "SELECT student_id, account_id, standard_id, first_name, last_name, language, demo FROM student";
    private static final String NAME_LIKE = "CONCAT_WS(' ', first_name, last_name) LIKE :name";

    private final NamedParameterJdbcTemplate jdbc;

    public StudentStub(NamedParameterJdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    record ById(long student_id) {}
    record ByInstructor(long instructor_id, String name) {}
    record ByIds(List<Long> ids) {}
    record BySchool(long school_id, String name, List<Integer> ages, List<String> genders, List<String> ethnicities,
                    List<Long> grade_ids, List<Long> class_ids) {}
    record SetFlag(List<Long> student_ids, boolean value) {}

    /** Student {student_id, school_id}; empty body for an unknown id. */
    @PostMapping("/get-by-id")
    public Map<String, Object> getById(@RequestBody ById r) {
        return first(jdbc.queryForList("SELECT student_id, school_id FROM student WHERE student_id = :id",
                Map.of("id", r.student_id())));
    }

    /** StudentCoreDTO; empty body for an unknown id. */
    @PostMapping("/get-core-by-id")
    public Map<String, Object> getCoreById(@RequestBody ById r) {
        return first(jdbc.queryForList(CORE + " WHERE student_id = :id", Map.of("id", r.student_id())));
    }

    @PostMapping("/get-ids-by-instructor-id")
    public List<Long> getIdsByInstructorId(@RequestBody ByInstructor r) {
        return jdbc.queryForList("SELECT student_id FROM student WHERE instructor_id = :id ORDER BY student_id",
                Map.of("id", r.instructor_id()), Long.class);
    }

    /** StudentDTO {student_id} of the instructor's students whose first, last or full name contains the text. */
    @PostMapping("/get-by-instructor-id-and-name")
    public List<Map<String, Object>> getByInstructorIdAndName(@RequestBody ByInstructor r) {
        MapSqlParameterSource p = new MapSqlParameterSource("id", r.instructor_id());
        String sql = "SELECT student_id FROM student WHERE instructor_id = :id";
        if (r.name() != null && !r.name().isBlank()) {
            sql += " AND " + NAME_LIKE;
            p.addValue("name", "%" + r.name().trim() + "%");
        }
        return jdbc.queryForList(sql + " ORDER BY student_id", p);
    }

    @PostMapping("/get-by-ids")
    public List<Map<String, Object>> getByIds(@RequestBody ByIds r) {
        if (r.ids() == null || r.ids().isEmpty()) {
            return List.of();
        }
        return jdbc.queryForList(CORE + " WHERE student_id IN (:ids) ORDER BY student_id", Map.of("ids", r.ids()));
    }

    @PostMapping("/get-ids-by-school-id")
    public Set<Long> getIdsBySchoolId(@RequestBody BySchool r) {
        return new TreeSet<>(jdbc.queryForList("SELECT student_id FROM student WHERE school_id = :id",
                Map.of("id", r.school_id()), Long.class));
    }

    /** Ids of the school's students that pass every given filter; an empty filter passes all. */
    @PostMapping("/get-ids-by-school-id-and-demographics")
    public Set<Long> getIdsBySchoolIdAndDemographics(@RequestBody BySchool r) {
        MapSqlParameterSource p = new MapSqlParameterSource("id", r.school_id());
        StringBuilder sql = new StringBuilder("SELECT student_id FROM student WHERE school_id = :id");
        if (r.name() != null && !r.name().isBlank()) {
            sql.append(" AND ").append(NAME_LIKE);
            p.addValue("name", "%" + r.name().trim() + "%");
        }
        in(sql, p, "age", "ages", r.ages());
        in(sql, p, "gender", "genders", r.genders());
        in(sql, p, "ethnicity", "ethnicities", r.ethnicities());
        in(sql, p, "standard_id", "grade_ids", r.grade_ids());
        if (r.class_ids() != null && !r.class_ids().isEmpty()) {
            sql.append(" AND student_id IN (SELECT student_id FROM class_student WHERE class_id IN (:class_ids))");
            p.addValue("class_ids", r.class_ids());
        }
        return new TreeSet<>(jdbc.queryForList(sql.toString(), p, Long.class));
    }

    @PostMapping("/set-should-force-socio-emotional-assessment")
    public void setShouldForceSocioEmotionalAssessment(@RequestBody SetFlag r) {
        setFlag("should_force_socio_emotional_assessment", r);
    }

    @PostMapping("/set-new-notifications")
    public void setNewNotifications(@RequestBody SetFlag r) {
        setFlag("new_notifications", r);
    }

    // column is one of the two constants above, never from the request
    private void setFlag(String column, SetFlag r) {
        if (r.student_ids() != null && !r.student_ids().isEmpty()) {
            jdbc.update("UPDATE student SET " + column + " = :value WHERE student_id IN (:ids)",
                    Map.of("value", r.value(), "ids", r.student_ids()));
        }
    }

    // column is a constant of the caller, never from the request
    private static void in(StringBuilder sql, MapSqlParameterSource p, String column, String param, List<?> values) {
        if (values != null && !values.isEmpty()) {
            sql.append(" AND ").append(column).append(" IN (:").append(param).append(')');
            p.addValue(param, values);
        }
    }

    static Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }
}
