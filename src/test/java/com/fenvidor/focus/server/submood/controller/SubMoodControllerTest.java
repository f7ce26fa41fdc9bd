package com.fenvidor.focus.server.submood.controller;

import com.fenvidor.focus.server.security.helper.JwtHelper;
import com.fenvidor.focus.server.submoodandfeelslike.repository.SubMoodAndFeelsLikeRepository;
import com.fenvidor.focus.server.submoodandlookslike.repository.SubMoodAndLooksLikeRepository;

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
import static org.hamcrest.Matchers.empty;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Mood 11 under standard A: sub-mood 21 feels like 32 (sort 2) and 31 (sort 1); sub-mood 22 looks
 * like 41, and feels like 31 only under standard B.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SubMoodControllerTest {
    static final long A = 9_702_001, B = 9_702_002;

    @Autowired MockMvc mvc;
    @Autowired JdbcTemplate jdbc;
    @Autowired JwtHelper jwtHelper;
    @Autowired SubMoodAndFeelsLikeRepository feelsLike;
    @Autowired SubMoodAndLooksLikeRepository looksLike;

    @BeforeEach
    void setUp() {
        for (String t : new String[]{"sub_mood", "feels_like", "looks_like", "sub_mood_and_feels_like", "sub_mood_and_looks_like"}) {
            jdbc.update("DELETE FROM " + t);
        }
        jdbc.update("INSERT INTO sub_mood (sub_mood_id, sub_mood, sub_mood_es, color) VALUES (21, 'Proud', 'Orgulloso', 'gold'), (22, 'Tired', 'Cansado', NULL)");
        jdbc.update("INSERT INTO feels_like (feels_like_id, feels_like, feels_like_es) VALUES (31, 'Warm', 'Cálido'), (32, 'Tall', 'Alto')");
        jdbc.update("INSERT INTO looks_like (looks_like_id, looks_like, looks_like_es) VALUES (41, 'Yawning', 'Bostezando')");
        feelsLike.create(A, 11L, 21L, 32L, 2);
        feelsLike.create(A, 11L, 21L, 31L, 1);
        feelsLike.create(B, 11L, 22L, 31L, 0);
        looksLike.create(A, 11L, 22L, 41L, 0);
    }

    ResultActions lookup(String token) throws Exception {
        return mvc.perform(post("/api/sub-mood/get-sub-moods-by-mood-id-and-standard-id").header("Authorization", token)
                .contentType(MediaType.APPLICATION_JSON).content("{\"mood_id\":11,\"standard_id\":" + A + "}"));
    }

    @Test
    void subMoodsOfAMoodAndStandardCarryTheirSortedTexts() throws Exception {
        lookup("Bearer " + jwtHelper.createToken("mood-test"))
                .andExpect(jsonPath("$[*].sub_mood_id", contains(21, 22)))
                .andExpect(jsonPath("$[0].feels_like[*].feels_like", contains("Warm", "Tall")))
                .andExpect(jsonPath("$[0].looks_like", empty()))
                .andExpect(jsonPath("$[1].feels_like", empty()))
                .andExpect(jsonPath("$[1].looks_like[0].looks_like_es").value("Bostezando"));
    }

    @Test
    void aForgedTokenIsRefused() throws Exception {
        lookup("Bearer eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiJ4In0.c2lnbmVkLWJ5LW5vYm9keQ").andExpect(status().isUnauthorized());
    }

    @Test
    void allSubMoods() throws Exception {
        mvc.perform(post("/api/sub-mood/get-all-sub-moods").header("Authorization", "Bearer " + jwtHelper.createToken("mood-test")))
                .andExpect(jsonPath("$[*].sub_mood", contains("Proud", "Tired")))
                .andExpect(jsonPath("$[0].color").value("gold"))
                .andExpect(jsonPath("$[1].color").doesNotExist());
    }
}
