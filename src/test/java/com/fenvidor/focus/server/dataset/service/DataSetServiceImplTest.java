/*
 * Tests DataSetService directly against the database, using five data_set rows with ids A to E and
 * one category row, CAT, rebuilt before each test. The rows cover all four assessment categories,
 * three PV states and one category link, so the list, lookup, validation, image and PV-state
 * methods can be checked against known ids. The image path comes from the first configuration row,
 * which TestRows creates when there is none.
 */
package com.fenvidor.focus.server.dataset.service;

import com.fenvidor.focus.server.dataset.dto.DataSetDTO;
import com.fenvidor.focus.server.dataset.entity.DataSet;
import com.fenvidor.focus.server.dataset.model.AssessmentCategoryAndName;
import com.fenvidor.focus.server.message.service.MessageService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.server.ResponseStatusException;

import static com.fenvidor.focus.server.TestRows.configuration;
import static com.fenvidor.focus.server.dataset.model.AssessmentCategory.*;
import static com.fenvidor.focus.server.pvstate.model.PVState.*;
import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class DataSetServiceImplTest {
    /**
     * A to E are consecutive ids; CAT lies above them, so the range A..CAT in setUp covers it too,
     * and CAT + 1 is an id with no row.
     */
    static final long A = 9_186_001, B = 9_186_002, C = 9_186_003, D = 9_186_004, E = 9_186_005, CAT = 9_186_100;

    @Autowired DataSetService service;
    @Autowired MessageService messages;
    @Autowired JdbcTemplate jdbc;
    /**
     * The configuration's data_set_images_path; expected image values are this path followed by
     * the stored file name.
     */
    String path;

    @BeforeEach
    void setUp() {
        // Deletes the fixed rows and any rows titled 'dst ' left by an earlier run, so that the
        // inserts with fixed ids do not collide.
        jdbc.update("DELETE FROM data_set WHERE data_set_id BETWEEN ? AND ? OR title LIKE 'dst %'", A, CAT);
        jdbc.update("DELETE FROM category WHERE category_id = ?", CAT);
        // Recreated so that A has a category to resolve.
        jdbc.update("INSERT INTO category (category_id, category_name, status) VALUES (?, 'dst cat', true)", CAT);
        path = configuration(jdbc, "data_set_images_path");
        // Each entry holds an id, an assessment category, a pv_state (null for D and E) and a
        // resource-library category (set only for A).
        Object[][] rows = {{A, SELF_MANAGEMENT, "POSITIVE", CAT}, {B, SELF_MANAGEMENT, "NEGATIVE", null},
                {C, SOCIAL_AWARENESS, "NEUTRAL", null}, {D, RELATIONSHIP_SKILLS, null, null}, {E, RESPONSIBLE_DECISION_MAKING, null, null}};
        // Every row gets title 'dst', score 1, image '<id>.png' and name 'dst name <id>'.
        for (Object[] r : rows)
            jdbc.update("INSERT INTO data_set (data_set_id, assessment_category, assessment_category_name, title, score, image, "
                    + "pv_state, resource_library_category_id) VALUES (?, ?, ?, 'dst', 1, ?, ?, ?)",
                    r[0], r[1].toString(), "dst name " + r[0], r[0] + ".png", r[2], r[3]);
    }

    @Test
    void listsGetsCreatesUpdatesAndDeletes() {
        // The full list also contains other data, so only the presence of C is checked.
        assertTrue(service.getDataSets().stream().anyMatch(d -> d.getData_set_id() == C));
        assertEquals("dst name " + A, service.getDataSetById(A).getAssessment_category_name());
        // Creates a row with score 2.5; the generated id is read back from the returned entity.
        DataSet created = service.createDataSet(SOCIAL_AWARENESS, "dst new", "dst t", null, 2.5);
        long id = created.getData_set_id();
        assertEquals("dst t", jdbc.queryForObject("SELECT title FROM data_set WHERE data_set_id = ?", String.class, id));
        created.setTitle("dst u");
        created.setScore(4);
        // The update must stamp updatedAt, after which the row holds title and score as 'dst u 4'.
        assertNotNull(service.updateDataSet(created).getUpdatedAt());
        assertEquals("dst u 4", jdbc.queryForObject("SELECT CONCAT(title, ' ', score) FROM data_set WHERE data_set_id = ?", String.class, id));
        // Deletion answers the localized success message; a second delete of the same id gives
        // 404.
        assertEquals(messages.getMessage("the.dataset.is.deleted.successfully"), service.deleteDataSetById(id).getMessage());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM data_set WHERE data_set_id = ?", Long.class, id));
        ResponseStatusException e = assertThrows(ResponseStatusException.class, () -> service.deleteDataSetById(id));
        assertEquals(HttpStatus.NOT_FOUND, e.getStatus());
    }

    @Test
    void refusesEachInvalidField() {
        // Each invalid field yields 409 CONFLICT with that field's own message, checked by
        // refused.
        refused("the.dataset.s.assessment.category.name.is.null.or.empty", () -> service.createDataSet(SELF_MANAGEMENT, null, "dst", "s", 1));
        // A title of a single space is refused like an empty one.
        refused("the.dataset.s.title.is.null.or.empty", () -> service.createDataSet(SELF_MANAGEMENT, "n", " ", "s", 1));
        refused("the.dataset.s.sub.title.is.null.or.empty", () -> service.createDataSet(SELF_MANAGEMENT, "n", "dst", "", 1));
        // Score 0 is refused, because the score must be strictly positive.
        refused("the.dataset.s.score.should.be.greater.than.zero", () -> service.createDataSet(SELF_MANAGEMENT, "n", "dst", "s", 0));
        DataSet d = service.getDataSetById(A);
        d.setScore(-1);
        // Updates run the same score check.
        refused("the.dataset.s.score.should.be.greater.than.zero", () -> service.updateDataSet(d));
        // The refused update left A's score at 1.
        assertEquals(1.0, jdbc.queryForObject("SELECT score FROM data_set WHERE data_set_id = ?", Double.class, A));
        // None of the refused creates left a 'dst' row outside A to E.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM data_set WHERE title LIKE 'dst%' AND data_set_id NOT BETWEEN ? AND ?", Long.class, A, E));
    }

    /**
     * Asserts status 409 and that the reason equals the message for the key.
     */
    void refused(String key, Executable call) {
        ResponseStatusException e = assertThrows(ResponseStatusException.class, call);
        assertEquals(HttpStatus.CONFLICT, e.getStatus());
        assertEquals(messages.getMessage(key), e.getReason());
    }

    @Test
    void imagesCategoryChildCategoriesPVStatesAndLists() {
        DataSet a = service.getDataSetById(A);
        // Passing the same object twice still adds the path once: the image becomes path +
        // '9186001.png', not the path twice.
        service.addDataSetsImages(List.of(a, a));
        assertEquals(path + A + ".png", a.getImage());
        // A's resource_library_category_id points to CAT, whose name comes back.
        assertEquals("dst cat", service.getCategoryByDataSetId(A).getCategory_name());
        // SELF_MANAGEMENT's names include those of A and B and exclude C's, which belongs to
        // SOCIAL_AWARENESS.
        assertTrue(service.getAssessmentChildCategoriesAndNamesByAssessmentCategory(SELF_MANAGEMENT).containsAll(List.of(
                new AssessmentCategoryAndName(SELF_MANAGEMENT, "dst name " + A), new AssessmentCategoryAndName(SELF_MANAGEMENT, "dst name " + B))));
        assertFalse(service.getAssessmentChildCategoriesAndNamesByAssessmentCategory(SELF_MANAGEMENT).stream()
                .anyMatch(c -> c.getAssessment_category_name().equals("dst name " + C)));
        // States come back in the order of the ids asked for, and the id with no row, CAT + 1, is
        // skipped: C, A and B give NEUTRAL, POSITIVE and NEGATIVE.
        assertEquals(List.of(NEUTRAL, POSITIVE, NEGATIVE), service.getPVStatesByDataSetIds(List.of(C, A, 1L + CAT, B)));
        // Each list for one category, narrowed to A to E by mine, holds exactly the rows of that
        // category.
        assertEquals(Set.of(A, B), mine(service.getAllSelfManagement()));
        assertEquals(Set.of(C), mine(service.getAllSocialAwareness()));
        assertEquals(Set.of(D), mine(service.getAllRelationshipSkills()));
        assertEquals(Set.of(E), mine(service.getAllResponsibleDecisionMaking()));
    }

    /**
     * Keeps only this test's ids, so rows from other data do not break the set comparisons.
     */
    static Set<Long> mine(List<DataSetDTO> dataSets) {
        return dataSets.stream().map(DataSetDTO::getData_set_id).filter(id -> id >= A && id <= E).collect(Collectors.toSet());
    }
}
