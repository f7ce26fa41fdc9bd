/*
 * Tests the mood endpoints against the fixture rows described on the class, which are rebuilt
 * before each test. The checks cover ordering by sort index, the ask-for-help filter, lookup by
 * ids, lookup by standard through the feels-like and looks-like link tables, nesting of
 * sub-emotions, and grouping of moods under standard names.
 */
package com.fenvidor.focus.server.mood.controller;

import com.fenvidor.focus.server.security.helper.JwtHelper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Moods 1 (sort 2), 2 (sort 1), 3 (sort 3); 1 and 3 ask for help. Standard A links moods 1 and 2
 * (feels-like rows), standard B mood 3 (a looks-like row); sub-mood 21 under moods 1 and 3, 22 under 2.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MoodControllerTest {
    /**
     * Fixed standard ids, deleted and reinserted in setUp, so the inserts do not collide with rows
     * left by an earlier run.
     */
    static final long A = 9_701_001, B = 9_701_002;

    @Autowired MockMvc mvc;
    @Autowired JdbcTemplate jdbc;
    @Autowired JwtHelper jwtHelper;

    @BeforeEach
    void setUp() {
        // Removes every row of these four tables, not only fixture rows, so results hold just the
        // fixture moods.
        for (String t : new String[]{"mood", "sub_mood", "sub_mood_and_feels_like", "sub_mood_and_looks_like"}) {
            jdbc.update("DELETE FROM " + t);
        }
        jdbc.update("DELETE FROM standard WHERE standard_id IN (?, ?)", A, B);
        jdbc.update("INSERT INTO standard (standard_id, standard_name) VALUES (?, 'Mood A'), (?, 'Mood B')", A, B);
        jdbc.update("INSERT INTO mood (mood_id, mood, mood_es, sort_index, ask_for_help, for_elementary_grade_only, color, pv_state) VALUES "
                + "(1, 'Happy', 'Feliz', 2, TRUE, FALSE, 'red', 'POSITIVE'), (2, 'Calm', 'Tranquilo', 1, FALSE, FALSE, 'blue', 'NEUTRAL'),"
                + " (3, 'Sad', 'Triste', 3, TRUE, TRUE, 'grey', 'NEGATIVE')");
        jdbc.update("INSERT INTO sub_mood (sub_mood_id, sub_mood, sub_mood_es) VALUES (21, 'Proud', 'Orgulloso'), (22, 'Relaxed', 'Relajado')");
        // Both placeholders take standard A, which links mood 1 through sub-mood 21 and mood 2
        // through sub-mood 22.
        jdbc.update("INSERT INTO sub_mood_and_feels_like (standard_id, mood_id, sub_mood_id, feels_like_id) VALUES (?, 1, 21, 1), (?, 2, 22, 1)", A, A);
        // Standard B reaches mood 3 only through the looks-like table.
        jdbc.update("INSERT INTO sub_mood_and_looks_like (standard_id, mood_id, sub_mood_id, looks_like_id) VALUES (?, 3, 21, 1)", B);
    }

    ResultActions call(String path, String body) throws Exception {
        return mvc.perform(post("/api/mood/" + path).header("Authorization", "Bearer " + jwtHelper.createToken("mood-test")).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void askForHelpMoodsAreTheFlaggedOnesInSortOrder() throws Exception {
        // Moods 1 and 3 ask for help, with sort indexes 2 and 3, so the order is 1 then 3, and
        // element 1 is mood 3.
        mvc.perform(get("/api/mood/get-ask-for-help-moods").header("Authorization", "Bearer " + jwtHelper.createToken("mood-test")))
                .andExpect(jsonPath("$[*].mood_id", contains(1, 3)))
                .andExpect(jsonPath("$[1].pv_state").value("NEGATIVE"));
    }

    @Test
    void moodsByIdsAndAllMoods() throws Exception {
        // Ids are requested as 3 then 2, but the answer lists 2 then 3, not the request order.
        call("get-moods-by-ids", "{\"ids\":[3,2]}").andExpect(jsonPath("$[*].mood_id", contains(2, 3)));
        // Sort indexes put Calm (1) before Happy (2) and Sad (3); the empty body is accepted.
        call("get-all-moods", "").andExpect(jsonPath("$[*].mood", contains("Calm", "Happy", "Sad")));
    }

    @Test
    void moodsOfAStandardAnswerTheWrapperFields() throws Exception {
        // Standard A's moods 1 and 2 come back by sort index, so mood 2 is first.
        call("get-by-standard-id", "{\"standard_id\":" + A + "}")
                .andExpect(jsonPath("$[*].mood_id", contains(2, 1)))
                .andExpect(jsonPath("$[0].*", containsInAnyOrder(2, "Calm", "Tranquilo", null, null, false)));
        // The looks-like link alone is enough for standard B to find mood 3.
        call("get-by-standard-id", "{\"standard_id\":" + B + "}")
                .andExpect(jsonPath("$[*].mood_id", contains(3)))
                .andExpect(jsonPath("$[0].for_elementary_grade_only").value(true));
    }

    @Test
    void allEmotionsCarryTheirSubEmotions() throws Exception {
        // Emotions follow sort order, each with its sub-emotions; sub-mood 21 appears under both
        // Happy and Sad, and element 1 is Happy, whose color is red.
        call("get-all-emotions-and-sub-emotions", "")
                .andExpect(jsonPath("$[*].text_to_display", contains("Calm", "Happy", "Sad")))
                .andExpect(jsonPath("$[*].sub_emotions[0].text_to_display", contains("Relaxed", "Proud", "Proud")))
                .andExpect(jsonPath("$[1].color").value("red"));
    }

    @Test
    void allEmotionsByStandards() throws Exception {
        // Keys are standard names, and each list is in sort-index order.
        call("get-all-emotions", "")
                .andExpect(jsonPath("$.emotions_by_standards['Mood A'][*].mood_id", contains(2, 1)))
                .andExpect(jsonPath("$.emotions_by_standards['Mood B'][*].mood_id", contains(3)));
    }
}
