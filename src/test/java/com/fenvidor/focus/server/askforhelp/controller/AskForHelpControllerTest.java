package com.fenvidor.focus.server.askforhelp.controller;

import com.fenvidor.focus.server.rest.BoundaryTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

class AskForHelpControllerTest extends BoundaryTest {
    static final long A = 9_501_001, B = 9_501_002, C = 9_501_003, D = 9_501_004, HOUR = 3_600_000;
    boolean inSOSTime;

    @BeforeEach
    void setUp() {
        jdbc.update("DELETE FROM ask_for_help WHERE student_id BETWEEN ? AND ?", A, D);
        jdbc.update("DELETE FROM sos_request WHERE student_id BETWEEN ? AND ?", A, D);
        inSOSTime = true;
        bind(true);
        answer(services + "/api/student/get-by-id", b -> "{\"school_id\":1}");
        answer(services + "/api/sos-question/get-active-count", b -> "2");
        answer(services + "/api/sos-time/get-by-school-id", b -> {
            long from = System.currentTimeMillis() - (inSOSTime ? HOUR : 3 * HOUR);
            return "{\"from_time\":" + from + ",\"to_time\":" + (from + 2 * HOUR) + "}";
        });
        answer(serverUrl + "/api/mood/get-ask-for-help-moods", b -> "[{\"mood_id\":1},{\"mood_id\":2}]");
        // Newest first, ids student*10+3..1; B has a mood that is no ask-for-help mood.
        answer(services + "/api/mood-update/get-last-three-by-student-id", b -> {
            long s = Long.parseLong(b.replaceAll("\\D", ""));
            return "[{\"mood_update_id\":" + (s * 10 + 3) + ",\"mood_id\":1},{\"mood_update_id\":" + (s * 10 + 2)
                    + ",\"mood_id\":" + (s == B ? 3 : 2) + "},{\"mood_update_id\":" + (s * 10 + 1) + ",\"mood_id\":1}]";
        });
    }

    ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post("/api/ask-for-help/" + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    long sosRequest(long student) {
        jdbc.update("INSERT INTO sos_request (student_id) VALUES (?)", student);
        return jdbc.queryForObject("SELECT max(sos_request_id) FROM sos_request", Long.class);
    }

    long id(String sql, Object... args) {
        return jdbc.queryForObject(sql, Long.class, args);
    }

    @Test
    void getOrCreateCoversTheNewestOfThreeAskForHelpMoodsOnce() throws Exception {
        String byA = "{\"student_id\":" + A + "}";
        call("get-ask-for-help-by-student-id", byA).andExpect(jsonPath("$.mood_update_id").value(A * 10 + 3));
        long id = id("SELECT ask_for_help_id FROM ask_for_help WHERE student_id = ?", A);
        call("get-ask-for-help-by-student-id", byA).andExpect(jsonPath("$.ask_for_help_id").value(id));
        // Once answered, the same three mood updates are covered: nothing new.
        call("set-sos-request-id", "{\"ask_for_help_id\":" + id + ",\"sos_request_id\":" + sosRequest(A) + "}");
        call("get-ask-for-help-by-student-id", byA).andExpect(content().string(""));
        call("get-ask-for-help-by-student-id", "{\"student_id\":" + B + "}").andExpect(content().string(""));
        inSOSTime = false;
        call("get-ask-for-help-by-student-id", "{\"student_id\":" + C + "}").andExpect(content().string(""));
        assertEquals(1, id("SELECT count(1) FROM ask_for_help WHERE student_id BETWEEN ? AND ?", A, C));
    }

    @Test
    void pendingByIdSetIdAndByStudentAndSchool() throws Exception {
        long answered = sosRequest(D);
        jdbc.update("INSERT INTO ask_for_help (student_id, mood_update_id, sos_request_id, created_at) VALUES "
                + "(?, ?, 0, now() - INTERVAL 1 HOUR), (?, ?, ?, now())", D, D * 10 + 1, D, D * 10 + 2, answered);
        String byMood = "SELECT ask_for_help_id FROM ask_for_help WHERE mood_update_id = ?";
        long older = id(byMood, D * 10 + 1), newer = id(byMood, D * 10 + 2);
        String byD = "{\"student_id\":" + D + "}", bySchool = "{\"student_id\":" + D + ",\"school_id\":1}";

        call("get-pending-ask-for-help-by-student-id", byD).andExpect(jsonPath("$.ask_for_help_id").value(older));
        call("get-ask-for-help-by-id", "{\"ask_for_help_id\":" + newer + "}").andExpect(jsonPath("$.sos_request_id").value(answered));
        call("get-by-student-id-and-school-id", bySchool).andExpect(jsonPath("$.show_ask_for_help").value(true))
                .andExpect(jsonPath("$.ask_for_help.ask_for_help_id").value(older));
        inSOSTime = false;
        call("get-by-student-id-and-school-id", bySchool).andExpect(jsonPath("$.show_ask_for_help").value(false))
                .andExpect(jsonPath("$.ask_for_help").isEmpty());

        long next = sosRequest(D);
        call("set-sos-request-id", "{\"ask_for_help_id\":" + older + ",\"sos_request_id\":" + next + "}")
                .andExpect(jsonPath("$.sos_request_id").value(next)).andExpect(jsonPath("$.student_id").value(D));
        call("get-pending-ask-for-help-by-student-id", byD).andExpect(content().string(""));
    }
}
