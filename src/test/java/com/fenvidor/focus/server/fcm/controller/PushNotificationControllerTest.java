/*
 * Runs the push notification endpoints on a random port against the real database. Fixture rows
 * are written with JdbcTemplate, and a MockRestServiceServer records every outgoing HTTP call: FCM
 * sends and calls to the services' student endpoints. Helpers decode the recorded calls into FCM
 * topics, student numbers and flag calls. A STOMP client over WebSocket checks real-time delivery.
 * The tests cover choosing students by class, instructor, ids or all, along with language, saving
 * rows, flagging, and the socio-emotional test rule driven by the standard-name property.
 */
package com.fenvidor.focus.server.fcm.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvidor.focus.server.security.helper.JwtHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.messaging.converter.MappingJackson2MessageConverter;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.mock.http.client.MockClientHttpRequest;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.client.ExpectedCount.manyTimes;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.anything;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * The topic suffix set here appears at the end of every topic asserted below, and the listed
 * standard names include PushTest-K, which is student 2's standard.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "app.firebase.topic=_T", "socio-emotional-test.standard-names-not-needed=PushTest-Pre,PushTest-K"})
@AutoConfigureMockMvc
class PushNotificationControllerTest {
    // Students 1..4 (accounts 101..104): instructor 301 has 1, 2; 302 has 3, 4. Class 401 has 1, 3; 402 has 2, 4.
    // Standards: 1 and 4 in grade 5, 2 in K (no socio-emotional test), 3 in none. 4 reads Spanish.
    static final long BASE = 9_508_000, K = BASE + 501, G5 = BASE + 502;
    // Parses the recorded request bodies.
    static final ObjectMapper JSON = new ObjectMapper();

    @Autowired MockMvc mvc;
    @Autowired RestTemplate restTemplate;
    @Autowired JdbcTemplate jdbc;
    @Autowired JwtHelper jwtHelper;
    @Autowired SimpMessagingTemplate messaging;
    // Random server port, used to build the WebSocket URL.
    @LocalServerPort int port;
    // Each entry is {URI path, request body}; the list is thread-safe, so the recording callback
    // and the test can both use it without conflict.
    final List<String[]> calls = new CopyOnWriteArrayList<>();

    @BeforeEach
    void setUp() {
        // Links are deleted before students, and all fixture ids lie in BASE..BASE+4, so leftovers
        // from an earlier run cannot collide with the inserts.
        jdbc.update("DELETE FROM class_student WHERE student_id BETWEEN ? AND ?", BASE, BASE + 4);
        jdbc.update("DELETE FROM student WHERE student_id BETWEEN ? AND ?", BASE, BASE + 4);
        // The title match also clears the all-students row, which is saved under student 0 and so
        // falls outside the id range.
        jdbc.update("DELETE FROM student_push_notification WHERE student_id BETWEEN ? AND ? OR title LIKE 'PushTest%'", BASE, BASE + 4);
        jdbc.update("DELETE FROM standard WHERE standard_id IN (?, ?)", K, G5);
        jdbc.update("INSERT INTO standard (standard_id, standard_name) VALUES (?, 'PushTest-K'), (?, 'PushTest-5')", K, G5);
        // Each row is {student number, instructor offset, class offset, standard id}; standard 0
        // gives student 3 no standard.
        long[][] rows = {{1, 301, 401, G5}, {2, 301, 402, K}, {3, 302, 401, 0}, {4, 302, 402, G5}};
        for (long[] r : rows) {
            // Example: row {4, 302, 402, G5} gives student BASE+4 with account BASE+104,
            // instructor BASE+302, standard G5 and language es.
            jdbc.update("INSERT INTO student (student_id, account_id, instructor_id, standard_id, language) VALUES (?, ?, ?, ?, ?)",
                    BASE + r[0], BASE + 100 + r[0], BASE + r[1], r[3], r[0] == 4 ? "es" : "en");
            jdbc.update("INSERT INTO class_student (class_id, student_id) VALUES (?, ?)", BASE + r[2], BASE + r[0]);
        }
        // Any number of requests to any URL are recorded and answered 200 with an empty JSON
        // object; binding a fresh server before each test starts from clean expectations.
        MockRestServiceServer.bindTo(restTemplate).build().expect(manyTimes(), anything()).andRespond(request -> {
            // The cast holds because the mock server builds MockClientHttpRequest instances.
            String body = ((MockClientHttpRequest) request).getBodyAsString();
            calls.add(new String[]{request.getURI().getPath(), body});
            return withSuccess("{}", MediaType.APPLICATION_JSON).createResponse(request);
        });
    }

    ResultActions send(String path, String body) throws Exception {
        // Clearing first means the helpers see only the calls this request caused.
        calls.clear();
        return mvc.perform(post("/api/fcm/" + path).header("Authorization", "Bearer " + jwtHelper.createToken("push-test"))
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    // selection is a JSON fragment ending in a comma, or empty to choose no class, instructor or
    // ids.
    ResultActions toStudents(String selection, String type, boolean saveToDB) throws Exception {
        return send("student/send/notification", "{" + selection + "\"saveToDB\":" + saveToDB + ",\"push_notification\":{"
                + "\"title\":\"PushTest\",\"message\":\"Hi\",\"title_es\":\"PushTest es\",\"message_es\":\"Hola\",\"screen_type\":\"" + type + "\"}}");
    }

    // Only requests whose path ends in messages:send count as FCM sends; their message object is
    // kept in send order.
    List<JsonNode> fcmMessages() throws Exception {
        List<JsonNode> messages = new ArrayList<>();
        for (String[] call : calls) {
            if (call[0].endsWith("messages:send")) {
                messages.add(JSON.readTree(call[1]).get("message"));
            }
        }
        return messages;
    }

    /** The students (1..4) whose topics got an FCM message. */
    List<Long> fcmStudents() throws Exception {
        // Example: topic CLYMB_9508104_NOTIFICATION_T yields 9508104, which lies in range and maps
        // to student 4; topics of other accounts are dropped, and sorting makes the result
        // independent of send order.
        return fcmMessages().stream().map(m -> m.get("topic").asText().replaceAll("CLYMB_(\\d+)_NOTIFICATION_T", "$1"))
                .map(Long::parseLong).filter(a -> a > BASE + 100 && a <= BASE + 104).map(a -> a - BASE - 100)
                .sorted().collect(Collectors.toList());
    }

    /** The student ids (1..4) of a RestComponent call to the services' student endpoint. */
    List<Long> flagged(String endpoint) throws Exception {
        // Only the first call to that endpoint is read, and its value must be true; if no such
        // call was made the result is empty.
        for (String[] call : calls) {
            if (call[0].equals("/api/student/" + endpoint)) {
                JsonNode body = JSON.readTree(call[1]);
                assertTrue(body.get("value").asBoolean());
                List<Long> ids = new ArrayList<>();
                body.get("student_ids").forEach(id -> ids.add(id.asLong() - BASE));
                return ids;
            }
        }
        return List.of();
    }

    // Uses the same filter as the cleanup, ordered by student_id, so the all-students row (student
    // 0) would sort first.
    List<Map<String, Object>> savedRows() {
        return jdbc.queryForList("SELECT student_id, notification_type, title_es, created_at FROM student_push_notification"
                + " WHERE student_id BETWEEN ? AND ? OR title LIKE 'PushTest%' ORDER BY student_id", BASE, BASE + 4);
    }

    @Test
    void firebaseNotificationsGoToTheTopicOfEachAccountInItsLanguage() throws Exception {
        // Two notifications: a Spanish one for account BASE+104 with Spanish texts, screen type
        // and id, and one with no language for BASE+101.
        send("send/firebase/notification", "{\"push_notifications\":[{\"account_id\":" + (BASE + 104) + ",\"language\":\"es\","
                + "\"title\":\"T\",\"message\":\"M\",\"title_es\":\"T es\",\"message_es\":\"M es\",\"screen_type\":\"GENERAL\",\"notification_id\":7},"
                + "{\"account_id\":" + (BASE + 101) + ",\"title\":\"T2\",\"message\":\"M2\"}]}").andExpect(status().isOk());
        List<JsonNode> messages = fcmMessages();
        // fcmStudents is sorted, but messages keeps send order, so message 0 is the Spanish one.
        assertEquals(List.of(1L, 4L), fcmStudents());
        assertEquals("CLYMB_" + (BASE + 104) + "_NOTIFICATION_T", messages.get(0).get("topic").asText());
        // The Spanish language picks title_es and message_es, while screen_type and
        // notification_id travel in the data block.
        assertEquals("T es|M es|GENERAL|7", messages.get(0).at("/notification/title").asText() + "|"
                + messages.get(0).at("/notification/body").asText() + "|" + messages.get(0).at("/data/screen_type").asText()
                + "|" + messages.get(0).at("/data/notification_id").asText());
        // With no language given, the plain title is used.
        assertEquals("T2", messages.get(1).at("/notification/title").asText());

        // An empty list answers 404 and makes no outgoing call.
        send("send/firebase/notification", "{\"push_notifications\":[]}").andExpect(status().isNotFound());
        assertTrue(calls.isEmpty());
    }

    @Test
    void studentsAreChosenByClassInstructorIdsOrAllAndNoneIsNotFound() throws Exception {
        // Class 401 holds students 1 and 3.
        toStudents("\"class_id\":" + (BASE + 401) + ",", "GENERAL", false).andExpect(status().isOk());
        assertEquals(List.of(1L, 3L), fcmStudents());
        toStudents("\"instructor_id\":" + (BASE + 302) + ",", "GENERAL", false);
        assertEquals(List.of(3L, 4L), fcmStudents());
        // The second message goes to student 4, who reads Spanish, so it carries the Spanish
        // title.
        assertEquals("PushTest es", fcmMessages().get(1).at("/notification/title").asText());
        toStudents("\"ids\":[" + (BASE + 2) + "," + (BASE + 4) + "],", "GENERAL", false);
        assertEquals(List.of(2L, 4L), fcmStudents());
        // No selection sends to every student; other students in the database are filtered out by
        // fcmStudents.
        toStudents("", "GENERAL", false);
        assertEquals(List.of(1L, 2L, 3L, 4L), fcmStudents());
        // With saveToDB false, nothing is stored and no new-notification flag call is made.
        assertTrue(savedRows().isEmpty());
        assertEquals(List.of(), flagged("set-new-notifications"));

        // A class with no students answers 404 with this reason.
        toStudents("\"class_id\":" + (BASE + 499) + ",", "GENERAL", false)
                .andExpect(status().isNotFound()).andExpect(status().reason("Students are not found."));
    }

    @Test
    void savedNotificationsAreStoredFlaggedAndSentInRealTime() throws Exception {
        // The JSON converter makes each frame's payload arrive as a Map.
        WebSocketStompClient stomp = new WebSocketStompClient(new StandardWebSocketClient());
        stomp.setMessageConverter(new MappingJackson2MessageConverter());
        StompSession session = stomp.connect("ws://localhost:" + port + "/socket", new StompSessionHandlerAdapter() {})
                .get(10, TimeUnit.SECONDS);
        BlockingQueue<Map<?, ?>> received = new LinkedBlockingQueue<>();
        String destination = "/topic/student/" + (BASE + 2);
        session.subscribe(destination, new StompFrameHandler() {
            public Type getPayloadType(StompHeaders headers) {
                return Map.class;
            }

            public void handleFrame(StompHeaders headers, Object payload) {
                received.add((Map<?, ?>) payload);
            }
        });
        // Subscribing does not wait for the broker, so probes are sent until one comes back; poll
        // returns null after 200 ms with nothing received.
        while (received.poll(200, TimeUnit.MILLISECONDS) == null) {
            messaging.convertAndSend(destination, Map.of("title", "probe")); // until the subscription is in place
        }

        // Selects students 1 and 2 by id, with saving on.
        toStudents("\"ids\":[" + (BASE + 1) + "," + (BASE + 2) + "],", "GENERAL", true).andExpect(status().isOk());
        List<Map<String, Object>> rows = savedRows();
        // One row per selected student.
        assertEquals(2, rows.size());
        // Rows are ordered by student_id, so row 1 belongs to student 2.
        assertEquals(BASE + 2, ((Number) rows.get(1).get("student_id")).longValue());
        assertEquals("GENERAL|PushTest es", rows.get(1).get("notification_type") + "|" + rows.get(1).get("title_es"));
        assertTrue(rows.get(1).get("created_at") != null);
        assertEquals(List.of(1L, 2L), flagged("set-new-notifications"));
        assertEquals(List.of(1L, 2L), fcmStudents());
        // The id of the saved notification goes out in the FCM data.
        assertTrue(fcmMessages().get(0).at("/data/notification_id").asLong() > 0);
        Map<?, ?> message;
        // Later probes may still be queued and are skipped; a null after ten seconds ends the loop
        // and fails the assertion below.
        do {
            message = received.poll(10, TimeUnit.SECONDS);
        } while (message != null && "probe".equals(message.get("title")));
        // Only the title and message reach student 2's socket topic.
        assertEquals(Map.of("title", "PushTest", "message", "Hi"), message);

        // For a class: one row per student of the class, sent to them alone.
        toStudents("\"class_id\":" + (BASE + 402) + ",", "GENERAL", true).andExpect(status().isOk());
        assertEquals(List.of(2L, 4L), fcmStudents());
        // Two more rows, one each for students 2 and 4, for four in total.
        assertEquals(4, savedRows().size());

        // For all students: one row for everybody (student 0), sent to every student.
        toStudents("", "GENERAL", true).andExpect(status().isOk());
        // All-students mode saves a single row under student 0 instead of one per student.
        assertEquals(1, jdbc.queryForObject("SELECT count(1) FROM student_push_notification WHERE student_id = 0 AND title = 'PushTest'", Integer.class));
        assertEquals(List.of(1L, 2L, 3L, 4L), fcmStudents());
        // Student 2's socket topic also receives the all-students message.
        assertEquals(Map.of("title", "PushTest", "message", "Hi"), received.poll(10, TimeUnit.SECONDS));
        session.disconnect();
    }

    @Test
    void socioEmotionalTestLeavesOutStandardsOfTheSettingAndForcesTheRest() throws Exception {
        // Class 401: student 1 (grade 5) and 3 (no standard); saved per student even for a class.
        toStudents("\"class_id\":" + (BASE + 401) + ",", "SOCIO_EMOTIONAL_TEST", true).andExpect(status().isOk());
        // Only student 1 gets a message, is flagged to force the assessment, is flagged for new
        // notifications and is saved; student 3 has no standard and gets nothing.
        assertEquals(List.of(1L), fcmStudents());
        assertEquals(List.of(1L), flagged("set-should-force-socio-emotional-assessment"));
        assertEquals(List.of(1L), flagged("set-new-notifications"));
        assertEquals(1, savedRows().size());
        assertEquals("SOCIO_EMOTIONAL_TEST", savedRows().get(0).get("notification_type"));

        // Student 2's standard is among the names in the property, so no call of any kind is made.
        toStudents("\"ids\":[" + (BASE + 2) + "],", "SOCIO_EMOTIONAL_TEST", false).andExpect(status().isOk());
        assertTrue(calls.isEmpty());
    }
}
