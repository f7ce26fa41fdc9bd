/*
 * Tests three streak services and the streak list. setUp empties the streak, appreciation, content
 * and post tables and stubs the student lookup and the streak notification on the shared
 * RestTemplate. The notification stub keeps each body so the tests can count and read them.
 * Helpers insert streaks, categories, contents and posts, and each post comes back as an Activity
 * whose entity_id is the post id, the form the services take.
 */
package com.fenvidor.focus.server.studentstreak.service;

import com.fenvidor.focus.server.activity.entity.Activity;
import com.fenvidor.focus.server.post.model.PostType;
import com.fenvidor.focus.server.post.repository.PostRepository;
import com.fenvidor.focus.server.streak.dto.StreakDTO;
import com.fenvidor.focus.server.studentstreak.service.appreciation.StreakAppreciationStationService;
import com.fenvidor.focus.server.studentstreak.service.category.StreakCategoryService;
import com.fenvidor.focus.server.studentstreak.service.content.StreakContentService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

import static com.fenvidor.focus.server.TestRows.configuration;
import static com.fenvidor.focus.server.TestRows.insert;
import static com.fenvidor.focus.server.post.model.PostType.ARTICLE;
import static com.fenvidor.focus.server.post.model.PostType.VIDEO;
import static com.fenvidor.focus.server.rest.SelfCalls.json;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.client.ExpectedCount.manyTimes;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;

@SpringBootTest
class StreakServicesTest {
    /**
     * The student lookup stub marks only DEMO as a demo student.
     */
    static final long STUDENT = 9_810_001, DEMO = 9_810_002;

    @Autowired StreakAppreciationStationService appreciation;
    @Autowired StreakCategoryService categories;
    @Autowired StreakContentService contents;
    @Autowired StudentStreakService studentStreaks;
    @Autowired PostRepository posts;
    @Autowired RestTemplate restTemplate;
    @Autowired JdbcTemplate jdbc;
    @Value("${focus.services.url}") String services;
    /**
     * Bodies of streak-received calls; JUnit builds a new instance per test, so the list starts
     * empty each time.
     */
    final List<String> notifications = new ArrayList<>();

    @BeforeEach
    void setUp() {
        // Every row of these tables is removed, so counts over them see only this test's rows.
        for (String table : List.of("student_streak", "streak", "daily_appreciation", "post_content", "content", "post")) {
            jdbc.update("DELETE FROM " + table);
        }
        jdbc.update("DELETE FROM category WHERE category_name = 'streak-test'");
        // Building the server swaps the RestTemplate's request factory, so each test gets only
        // these stubs.
        MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).ignoreExpectOrder(true).build();
        server.expect(manyTimes(), requestTo(services + "/api/student/get-core-by-id")).andRespond(json(b -> {
            // Every non-digit is stripped from the body to get the id, so a body whose only digits
            // are 9810001 gives account 9810006.
            long id = Long.parseLong(b.replaceAll("\\D", ""));
            return "{\"student_id\":" + id + ",\"account_id\":" + (id + 5) + ",\"demo\":" + (id == DEMO) + "}";
        }));
        server.expect(manyTimes(), requestTo(services + "/api/notification/streak-received")).andRespond(json(b -> {
            notifications.add(b);
            return "";
        }));
    }

    long streak(String type, int occurrence) {
        // For ("COPING_CUES", 2), the title is COPING_CUES2, the image COPING_CUES2.png and the
        // Spanish image es/COPING_CUES2.png.
        String image = type + occurrence + ".png";
        // Returns the value insert yields, which the tests compare with streak ids.
        return insert(jdbc, "INSERT INTO streak (type, occurrence, title, title_es, image, image_es) VALUES (?, ?, ?, ?, ?, ?)",
                type, occurrence, type + occurrence, "es", image, "es/" + image);
    }

    long content(String streakType, long category) {
        return insert(jdbc, "INSERT INTO content (streak_type, category_id) VALUES (?, ?)", streakType, category);
    }

    long category() {
        return insert(jdbc, "INSERT INTO category (category_name) VALUES ('streak-test')");
    }

    Activity post(PostType type, long... contentIds) {
        // Only the type and the title "t" are set.
        long post = posts.create(type, "t", null, null, null, null, null, null, null, null, null, null, null).getPost_id();
        for (long content : contentIds) {
            jdbc.update("INSERT INTO post_content (post_id, content_id) VALUES (?, ?)", post, content);
        }
        return Activity.builder().entity_id(post).build();
    }

    /**
     * Counts the rows saved for a student, to tell a saved streak from one that is only reported.
     */
    int rows(long student) {
        return jdbc.queryForObject("SELECT count(1) FROM student_streak WHERE student_id = ?", Integer.class, student);
    }

    @Test
    void appreciationStationAtFiveDailyAppreciationsOnce() {
        streak("APPRECIATION_STATION", 3);
        long five = streak("APPRECIATION_STATION", 5);
        for (int i = 0; i < 4; i++) {
            jdbc.update("INSERT INTO daily_appreciation (student_id) VALUES (?)", STUDENT);
        }
        // Four appreciations give nothing even though a streak of occurrence 3 exists, so a lower
        // occurrence is not awarded at a higher count.
        assertNull(appreciation.addStreakAppreciationStation(STUDENT));
        jdbc.update("INSERT INTO daily_appreciation (student_id) VALUES (?)", STUDENT);
        StreakDTO got = appreciation.addStreakAppreciationStation(STUDENT);
        assertEquals(five, got.getStreak_id());
        assertTrue(got.isReceived());
        // Calling again at five gives nothing: the streak is awarded once, leaving one row and one
        // notification.
        assertNull(appreciation.addStreakAppreciationStation(STUDENT));
        assertEquals(1, rows(STUDENT));
        assertEquals(1, notifications.size());
        assertTrue(notifications.get(0).contains("\"title\":\"APPRECIATION_STATION5\""));
        // The notification carries the streak title and the account id from the lookup, STUDENT +
        // 5.
        assertTrue(notifications.get(0).contains("\"account_id\":" + (STUDENT + 5)));
    }

    @Test
    void allCompetenciesWhenVideoPostsCoverEveryCategory() {
        category();
        // All categories count, including any already in the table; category() makes sure there is
        // at least one.
        List<Long> all = jdbc.queryForList("SELECT category_id FROM category", Long.class);
        long streak = streak("ALL_COMPETENCIES", 1);
        List<Activity> activities = new ArrayList<>();
        for (long category : all.subList(1, all.size())) {
            activities.add(post(VIDEO, content("MINDFULNESS_VIDEOS", category)));
        }
        // The first category is covered by an article only, which does not count.
        long first = content("SEL_CURRICULUM_ARTICLE", all.get(0));
        activities.add(post(ARTICLE, first));
        assertNull(categories.addStreakAllCompetencies(STUDENT, activities));
        // A video for the first category completes every category.
        activities.add(post(VIDEO, first));
        assertEquals(streak, categories.addStreakAllCompetencies(STUDENT, activities).getStreak_id());
        // The streak is already received, so a repeat call gives nothing.
        assertNull(categories.addStreakAllCompetencies(STUDENT, activities));
        assertEquals(1, rows(STUDENT));
    }

    @Test
    void contentStreakOfOccurrenceTwoForADemoStudentSavesNoRowButNotifies() {
        long two = streak("COPING_CUES", 2);
        long category = category();
        Activity p1 = post(ARTICLE, content("COPING_CUES", category));
        Activity p2 = post(VIDEO, content("GROWTH_MINDSETS", category), content("COPING_CUES", category));
        Activity other = post(VIDEO, content("GROWTH_MINDSETS", category));
        // One post twice and a post of another type count one.
        assertNull(contents.addStreakCopingCues(DEMO, List.of(p1, p1, other)));
        // p1 and p2 are two distinct posts with COPING_CUES content, which reaches occurrence 2;
        // an article counts here as well as a video.
        StreakDTO got = contents.addStreakCopingCues(DEMO, List.of(p1, p2, other));
        assertEquals(two, got.getStreak_id());
        assertTrue(got.isReceived());
        // A demo student gets the streak and the notification, but no student_streak row.
        assertEquals(0, rows(DEMO));
        assertEquals(1, notifications.size());
        assertTrue(notifications.get(0).contains("\"demo\":true"));
    }

    @Test
    void studentStreaksListReceivedFirstWithTheImageBaseUrl() {
        // The image prefix from configuration, expected before each image and Spanish image.
        String base = configuration(jdbc, "base_url_api");
        long s1 = streak("COPING_CUES", 2), s2 = streak("GROWTH_MINDSETS", 2), s3 = streak("ALL_COMPETENCIES", 1);
        jdbc.update("INSERT INTO student_streak (streak_id, student_id) VALUES (?, ?)", s3, STUDENT);
        // s1 belongs to DEMO, so for STUDENT it is not received.
        jdbc.update("INSERT INTO student_streak (streak_id, student_id) VALUES (?, ?)", s1, DEMO);
        for (List<StreakDTO> list : List.of(studentStreaks.getStudentStreaksByStudentId(STUDENT),
                studentStreaks.getStreaksByStudentId(STUDENT))) {
            // Both methods list every streak, with the received one first.
            assertEquals(List.of(s3, s1, s2), list.stream().map(StreakDTO::getStreak_id).collect(Collectors.toList()));
            assertEquals(List.of(true, false, false), list.stream().map(StreakDTO::isReceived).collect(Collectors.toList()));
            assertEquals(base + "ALL_COMPETENCIES1.png", list.get(0).getImage());
            assertEquals(base + "es/COPING_CUES2.png", list.get(1).getImage_es());
        }
    }
}
