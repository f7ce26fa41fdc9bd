/*
 * Checks that the mobile configuration endpoint answers 404 with a reason when the table is empty,
 * and otherwise returns one row as JSON.
 */
package com.fenvidor.focus.server.mobile.controller;

import com.fenvidor.focus.server.security.helper.JwtHelper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
class MobileControllerTest {
    @Autowired MockMvc mvc;
    @Autowired JdbcTemplate jdbc;
    @Autowired JwtHelper jwtHelper;

    @Test
    void answersTheFirstConfigurationOr404() throws Exception {
        // This empties the whole table, so the first request must hit the not-found case.
        jdbc.update("DELETE FROM mobile");
        mvc.perform(post("/api/mobile/get-configuration").header("Authorization", "Bearer " + jwtHelper.createToken("mobile-test"))).andExpect(status().isNotFound())
                .andExpect(status().reason("The mobile configuration is not found."));
        // Row 9602 is inserted first, yet 9601 is expected, so the choice goes by the lower id,
        // not by insertion order.
        jdbc.update("INSERT INTO mobile (mobile_id, android_current_version, ios_current_version) VALUES (9602, '2.0', '2.1'), (9601, '1.0', '1.1')");
        mvc.perform(post("/api/mobile/get-configuration").header("Authorization", "Bearer " + jwtHelper.createToken("mobile-test"))).andExpect(status().isOk())
                .andExpect(jsonPath("$.mobile_id").value(9601)).andExpect(jsonPath("$.ios_current_version").value("1.1"));
    }
}
