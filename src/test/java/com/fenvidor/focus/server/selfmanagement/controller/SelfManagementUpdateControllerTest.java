/*
 * Tests the self-management update endpoints and service against the database. setUp clears the
 * ids below, then inserts two data sets, four students in two standards and seven updates around
 * 2026-03-02 to 2026-03-05. The tests post JSON with a freshly made token and check counts,
 * averages, grouping by standard, lookups by id and paging. Every expected number is traced from
 * those seven rows.
 */
package com.fenvidor.focus.server.selfmanagement.controller;

import com.fenvidor.focus.server.security.helper.JwtHelper;
import com.fenvidor.focus.server.selfmanagement.entity.SelfManagementUpdate;
import com.fenvidor.focus.server.selfmanagement.service.SelfManagementUpdateService;
import com.fenvidor.focus.server.selfmanagement.wrapper.SelfManagementUpdateWrapper;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.server.ResponseStatusException;

import static com.fenvidor.focus.server.TestRows.configuration;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

@SpringBootTest
@AutoConfigureMockMvc
class SelfManagementUpdateControllerTest {
    /**
     * The ids lie in high ranges so the deletes in setUp touch only this test's rows: students P
     * to P + 9 and data sets S1 and S2. P and Q are in STD1, R and X in STD2.
     */
    static final long S1 = 9_186_201, S2 = 9_186_202, P = 9_186_301, Q = 9_186_302, R = 9_186_303, X = 9_186_304,
            STD1 = 9_186_401, STD2 = 9_186_402;
    /**
     * Closes a request body; the to date counts as a whole day, as the Q row at 08:00 on it shows.
     */
    static final String RANGE = ",\"from_date\":\"2026-03-02\",\"to_date\":\"2026-03-05\"}";

    @Autowired MockMvc mvc;
    @Autowired JdbcTemplate jdbc;
    @Autowired JwtHelper jwtHelper;
    @Autowired SelfManagementUpdateService service;
    String path;

    @BeforeEach
    void setUp() {
        // Updates are deleted before the students and data sets they name.
        jdbc.update("DELETE FROM self_management_update WHERE student_id BETWEEN ? AND ?", P, P + 9);
        jdbc.update("DELETE FROM student WHERE student_id BETWEEN ? AND ?", P, P + 9);
        jdbc.update("DELETE FROM data_set WHERE data_set_id IN (?, ?)", S1, S2);
        // The data set image prefix, expected in front of "i.png" in answers.
        path = configuration(jdbc, "data_set_images_path");
        for (long s : new long[]{S1, S2})
            jdbc.update("INSERT INTO data_set (data_set_id, assessment_category, assessment_category_name, title, sub_title, score, image) "
                    + "VALUES (?, 'SELF_MANAGEMENT', ?, ?, 'sub', 2, 'i.png')", s, "smu name " + s, "smu " + s);
        for (long[] s : new long[][]{{P, STD1}, {Q, STD1}, {R, STD2}, {X, STD2}})
            jdbc.update("INSERT INTO student (student_id, standard_id) VALUES (?, ?)", s[0], s[1]);
        // Inside the dates: P S1, P S2 (late on a day within), Q S1 (on the to date), R S1; outside: R twice, X not asked for.
        Object[][] updates = {{P, S1, "2026-03-02 10:00"}, {P, S2, "2026-03-03 23:30"}, {Q, S1, "2026-03-05 08:00"},
                {R, S1, "2026-03-04 12:00"}, {R, S2, "2026-03-01 23:59"}, {R, S2, "2026-03-06 00:30"}, {X, S1, "2026-03-03 09:00"}};
        for (Object[] u : updates)
            jdbc.update("INSERT INTO self_management_update (student_id, data_set_id, created_at) VALUES (?, ?, ?)", u);
    }

    ResultActions call(String endpoint, String body) throws Exception {
        // Each call carries a fresh token for "smu-test" and a JSON body.
        return mvc.perform(post("/api/self-management-update/" + endpoint).header("Authorization", "Bearer " + jwtHelper.createToken("smu-test")).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void countsAndAveragesWithinTheDates() throws Exception {
        // X is left out, so its row inside the dates never counts.
        String students = "{\"student_ids\":[" + P + "," + Q + "," + R + "]";
        // Inside the dates, P, Q and R have S1 three times and S2 once (P), four in all. The
        // averages are 3/4 = 0.75 and 1/4 = 0.25, each data set's share of all counted updates.
        call("get-occurrence-and-occurrence-average-by-student-ids-and-from-date-and-to-date", students + RANGE)
                .andExpect(jsonPath("$.length()").value(2))
                .andExpect(jsonPath("$[0].data_set_id").value(S1)).andExpect(jsonPath("$[0].title").value("smu " + S1))
                .andExpect(jsonPath("$[0].occurrence").value(3)).andExpect(jsonPath("$[0].occurrence_average").value(0.75))
                .andExpect(jsonPath("$[1].occurrence").value(1)).andExpect(jsonPath("$[1].occurrence_average").value(0.25));
        // STD1 (P, Q) has S1 twice and S2 once, so S2's average is 1/3. STD2 has only R's S1, so
        // its average is 1.0. R's rows on 03-01 and 03-06 fall outside the dates.
        call("get-by-student-ids-and-from-date-and-to-date", students + RANGE)
                .andExpect(jsonPath("$.all_standards[0].occurrence").value(3))
                .andExpect(jsonPath("$.standards.length()").value(2))
                .andExpect(jsonPath("$.standards['" + STD1 + "'][0].occurrence").value(2))
                .andExpect(jsonPath("$.standards['" + STD1 + "'][1].occurrence_average").value(1.0 / 3))
                .andExpect(jsonPath("$.standards['" + STD2 + "'][0].data_set_id").value(S1))
                .andExpect(jsonPath("$.standards['" + STD2 + "'][0].occurrence_average").value(1.0));
        String outside = students + ",\"from_date\":\"2026-04-01\",\"to_date\":\"2026-04-30\"}";
        // With no rows in April, both endpoints answer empty rather than with an error.
        call("get-occurrence-and-occurrence-average-by-student-ids-and-from-date-and-to-date", outside).andExpect(content().json("[]"));
        call("get-by-student-ids-and-from-date-and-to-date", outside).andExpect(content().json("{\"all_standards\":[],\"standards\":{}}"));
    }

    @Test
    void getsByIdWithItsDataSet() throws Exception {
        long id = jdbc.queryForObject("SELECT self_management_update_id FROM self_management_update WHERE student_id = ? AND data_set_id = ?", Long.class, Q, S1);
        call("get-by-id", "{\"self_management_update_id\":" + id + "}")
                .andExpect(jsonPath("$.student_id").value(Q)).andExpect(jsonPath("$.title").value("smu " + S1))
                .andExpect(jsonPath("$.image").value(path + "i.png"));
        // An unknown id gives 404 at the controller, while the service returns null for it.
        call("get-by-id", "{\"self_management_update_id\":0}").andExpect(status().isNotFound());
    }

    @Test
    void otherServiceMethods() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SelfManagementUpdate created = new SelfManagementUpdate();
        // P + 9 lies in the range setUp deletes, so the created row is removed on the next run.
        created.setStudent_id(P + 9);
        created.setData_set_id(S2);
        long id = service.createSelfManagementUpdate(created).getSelf_management_update_id();
        assertNotNull(service.getSelfManagementUpdateById(id).getCreated_at());
        assertNull(service.getSelfManagementUpdateById(0));
        // R has three updates; page 0 of size 2, ascending by created_at, holds 03-01 (S2) and
        // 03-04 (S1).
        Page<SelfManagementUpdateWrapper> log = service.getSelfManagementUpdateLogByStudentId(R, 0, 2, "created_at", "ASC");
        assertEquals(3, log.getTotalElements());
        assertEquals(2, log.getContent().size());
        assertEquals(S2, log.getContent().get(0).getData_set().getData_set_id());
        assertEquals(S1, log.getContent().get(1).getData_set().getData_set_id());
        assertEquals(path + "i.png", log.getContent().get(0).getData_set().getImage());
        // A sort field that is not a plain column name is refused with a ResponseStatusException.
        assertThrows(ResponseStatusException.class, () -> service.getSelfManagementUpdateLogByStudentId(R, 0, 2, "student_id;", "ASC"));
        // The category is the data set's assessment_category_name, and the score comes back as
        // passed.
        var categoryAndScore = service.getCategoryAndScoreBySelfManagementUpdateIdAndScore(id, 3.5);
        assertEquals("smu name " + S2, categoryAndScore.getCategory());
        assertEquals(3.5, categoryAndScore.getScore());
        assertTrue(service.getTextList().stream().anyMatch(t -> t[0].equals("smu " + S1) && t[1].equals("sub")));
        // Of R's rows, only S1 on 03-04 lies within the dates.
        assertEquals(List.of(S1), service.findByStudentIdAndBetweenFromDateAndEndDate(R, "2026-03-02", "2026-03-05")
                .stream().map(SelfManagementUpdate::getData_set_id).toList());
        // P's rows on 03-02 and 03-03 23:30 plus X's on 03-03 make three. Q's falls on 03-05, and
        // the to date again covers its whole day.
        assertEquals(3, service.getSelfManagementUpdateByStudentIds(List.of(P, Q, X), day.parse("2026-03-02"), day.parse("2026-03-03")).size());
    }
}
