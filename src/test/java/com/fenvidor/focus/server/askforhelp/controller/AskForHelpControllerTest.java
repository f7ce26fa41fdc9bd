/*
 * Exercises the ask-for-help endpoints end to end against the database, with lambdas answering the
 * calls the service makes to other endpoints. The SOS-time and mood-update answers depend on the
 * inTime field and on the student id in the request body, so tests steer the service's decisions
 * by changing inTime between calls. Ids lie in a high range, A to D, and each test checks only
 * rows for those students.
 */
package com.fenvidor.focus.server.askforhelp.controller;

import com.fenvidor.focus.server.rest.BoundaryTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

class AskForHelpControllerTest extends BoundaryTest {
    /**
     * Four consecutive student ids from 9_501_001; HOUR is in milliseconds to match
     * System.currentTimeMillis.
     */
    static final long A = 9_501_001, B = A + 1, C = A + 2, D = A + 3, HOUR = 3_600_000;
    static final String CREATE = "get-ask-for-help-by-student-id", PENDING = "get-pending-ask-for-help-by-student-id";
    Boolean inTime; // null: the school has no SOS time

    @BeforeEach
    void setUp() {
        bind(A, D);
        // Each test starts inside the SOS window and sets inTime to false or null to move outside
        // it or to remove it.
        inTime = true;
        answer("/api/student/get-by-id", b -> obj("school_id", 1));
        answer("/api/sos-question/get-active-count", b -> "2");
        answer("/api/sos-time/get-by-school-id", b -> {
            if (inTime == null) {
                // An empty body stands for a school with no SOS time.
                return "";
            }
            // With inTime true the window runs from now − 1 h to now + 1 h, so now is inside it;
            // with false it runs from now − 3 h to now − 1 h, so it has already ended.
            long from = System.currentTimeMillis() - (inTime ? HOUR : 3 * HOUR);
            return obj("from_time", from, "to_time", from + 2 * HOUR);
        });
        // Only moods 1 and 2 count as ask-for-help moods.
        answer(serverUrl + "/api/mood/get-ask-for-help-moods", b -> "[" + obj("mood_id", 1) + "," + obj("mood_id", 2) + "]");
        // Newest first; B has a mood that is no ask-for-help mood.
        answer("/api/mood-update/get-last-three-by-student-id", b -> {
            // The student id is read by removing every non-digit from the request body; for
            // example, {"student_id":9501001} gives 9501001. Update ids are the student id times
            // ten plus 3, 2 and 1.
            long s = Long.parseLong(b.replaceAll("\\D", ""));
            // For A, C and D the three moods are 1, 2 and 1, all ask-for-help moods.
            return "[" + obj("mood_update_id", s * 10 + 3, "mood_id", 1) + "," + obj("mood_update_id", s * 10 + 2, "mood_id",
                    s == B ? 3 : 2) + "," + obj("mood_update_id", s * 10 + 1, "mood_id", 1) + "]";
        });
    }

    /**
     * Each call carries a fresh bearer token and posts the alternating names and values as a JSON
     * object built by obj.
     */
    ResultActions call(String path, Object... body) throws Exception {
        return mvc.perform(post("/api/ask-for-help/" + path).header("Authorization", "Bearer " + jwtHelper.createToken("help-test")).contentType(APPLICATION_JSON).content(obj(body)));
    }

    long id(String sql, Object... args) {
        return jdbc.queryForObject(sql, Long.class, args);
    }

    /**
     * Takes max(sos_request_id) after the insert as the new row's id.
     */
    long sosRequest(long student) {
        jdbc.update("INSERT INTO sos_request (student_id) VALUES (?)", student);
        return id("SELECT max(sos_request_id) FROM sos_request");
    }

    @Test
    void getOrCreateCoversTheNewestOfThreeAskForHelpMoodsOnce() throws Exception {
        // A's newest update is A*10+3 = 95010013, and that is the one covered.
        call(CREATE, "student_id", A).andExpect(jsonPath("$.mood_update_id").value(A * 10 + 3));
        long id = id("SELECT ask_for_help_id FROM ask_for_help WHERE student_id = ?", A);
        // A second call returns the same row instead of creating another.
        call(CREATE, "student_id", A).andExpect(jsonPath("$.ask_for_help_id").value(id));
        // Once answered, the same three mood updates are covered: nothing new.
        call("set-sos-request-id", "ask_for_help_id", id, "sos_request_id", sosRequest(A));
        call(CREATE, "student_id", A).andExpect(content().string(""));
        // B gets nothing, because one of its three moods, 3, is not an ask-for-help mood.
        call(CREATE, "student_id", B).andExpect(content().string(""));
        inTime = false;
        // C's moods qualify, but the SOS window ended an hour ago, and on the next call the school
        // has no window; both give an empty body.
        call(CREATE, "student_id", C).andExpect(content().string(""));
        inTime = null;
        call(CREATE, "student_id", C).andExpect(content().string(""));
        // Only A's single row exists among A to C, so the repeated and refused calls created none.
        assertEquals(1, id("SELECT count(1) FROM ask_for_help WHERE student_id BETWEEN ? AND ?", A, C));
    }

    @Test
    void pendingByIdSetIdAndByStudentAndSchool() throws Exception {
        // answered goes on the newer ask-for-help row, and next is kept to answer the older row
        // later.
        long answered = sosRequest(D), next = sosRequest(D);
        // Two rows for D: the older one, an hour back, with sos_request_id 0 for unanswered, and a
        // newer one already answered. The test relies on the newer row getting id older + 1.
        jdbc.update("INSERT INTO ask_for_help (student_id, mood_update_id, sos_request_id, created_at) VALUES "
                + "(?, ?, 0, now() - INTERVAL 1 HOUR), (?, ?, ?, now())", D, D * 10 + 1, D, D * 10 + 2, answered);
        long older = id("SELECT ask_for_help_id FROM ask_for_help WHERE sos_request_id = 0 AND student_id = ?", D);

        // Pending returns the unanswered row, not the newer answered one.
        call(PENDING, "student_id", D).andExpect(jsonPath("$.ask_for_help_id").value(older));
        call("get-ask-for-help-by-id", "ask_for_help_id", older + 1).andExpect(jsonPath("$.sos_request_id").value(answered));
        // Inside the SOS window the flag is true and the pending row is attached.
        call("get-by-student-id-and-school-id", "student_id", D, "school_id", 1)
                .andExpect(jsonPath("$.show_ask_for_help").value(true)).andExpect(jsonPath("$.ask_for_help.ask_for_help_id").value(older));
        inTime = false;
        // Outside the window the flag is false and no row is attached.
        call("get-by-student-id-and-school-id", "student_id", D, "school_id", 1)
                .andExpect(jsonPath("$.show_ask_for_help").value(false)).andExpect(jsonPath("$.ask_for_help").isEmpty());
        // Answering the older row returns it with the new sos_request_id and its student.
        call("set-sos-request-id", "ask_for_help_id", older, "sos_request_id", next)
                .andExpect(jsonPath("$.sos_request_id").value(next)).andExpect(jsonPath("$.student_id").value(D));
        // With both rows answered no pending row remains, so the body is empty.
        call(PENDING, "student_id", D).andExpect(content().string(""));
    }
}
