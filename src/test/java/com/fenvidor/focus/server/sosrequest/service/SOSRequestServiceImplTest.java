package com.fenvidor.focus.server.sosrequest.service;

import com.fenvidor.focus.server.rest.BoundaryTest;
import com.fenvidor.focus.server.sosrequest.request.SOSAnswerRequest;
import com.fenvidor.focus.server.sosrequest.wrapper.SOSRequestForInstructorWrapper;
import com.fenvidor.focus.server.sosrequest.wrapper.SOSRequestWrapper;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.web.server.ResponseStatusException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;

class SOSRequestServiceImplTest extends BoundaryTest {
    static final long S1 = 9_502_001, S2 = 9_502_002, S3 = 9_502_003;
    static final List<SOSAnswerRequest> TWO = List.of(answer(1, 11L, 12L), answer(2, 21L));

    @Autowired SOSRequestService service;

    @BeforeEach
    void setUp() {
        jdbc.update("DELETE FROM ask_for_help WHERE student_id BETWEEN ? AND ?", S1, S3);
        jdbc.update("DELETE FROM sos_request WHERE student_id BETWEEN ? AND ?", S1, S3);
        bind(true);
    }

    static SOSAnswerRequest answer(long question, Long... options) {
        return SOSAnswerRequest.builder().sos_question_id(question).sos_option_ids(List.of(options)).build();
    }

    static void assertStatus(int status, String message, Executable call) {
        ResponseStatusException e = assertThrows(ResponseStatusException.class, call);
        assertEquals(status + " " + message, e.getRawStatusCode() + " " + e.getReason());
    }

    @Test
    void createStoresRequestAnswersAndLinkAndChecksItsInput() {
        jdbc.update("INSERT INTO ask_for_help (student_id, mood_update_id) VALUES (?, ?)", S1, S1);
        long askForHelp = jdbc.queryForObject("SELECT ask_for_help_id FROM ask_for_help WHERE student_id = ?", Long.class, S1);
        answer(services + "/api/sos-question/get-active-count", b -> "2");
        answer(services + "/api/sos-answer/create", b -> b);

        SOSRequestWrapper created = service.create(S1, askForHelp, TWO);
        long id = created.getRequest().getSos_request_id();
        assertEquals(askForHelp, created.getRequest().getAsk_for_help_id());
        assertEquals(List.of(id + ":11", id + ":12", id + ":21"), created.getAnswers().stream()
                .map(a -> a.getSos_request_id() + ":" + a.getSos_option_id()).collect(Collectors.toList()));
        assertEquals(id, jdbc.queryForObject("SELECT sos_request_id FROM ask_for_help WHERE student_id = ?", Long.class, S1));

        assertStatus(404, "Options are not found.", () -> service.create(S2, 0, List.of()));
        assertStatus(404, "Answers to all active questions are not found.", () -> service.create(S2, 0, TWO.subList(0, 1)));
        assertStatus(409, "The ask for help id is not valid.", () -> service.create(S2, 9_502_999_999L, TWO));
        assertStatus(409, "An SOS request is already submitted for the ask for help id.", () -> service.create(S1, askForHelp, TWO));
        assertEquals(1, jdbc.queryForObject("SELECT count(1) FROM sos_request WHERE student_id BETWEEN ? AND ?", Integer.class, S1, S3));
    }

    List<Long> students(Page<SOSRequestForInstructorWrapper> page) {
        return page.map(w -> w.getSos_request().getStudent_id()).getContent();
    }

    @Test
    void notViewedCountsAndPagesMarkWhatTheyShow() {
        jdbc.update("INSERT INTO message (sos_alert_message) SELECT ' of <grade> asks for help' FROM dual WHERE NOT EXISTS (SELECT 1 FROM message)");
        String alert = jdbc.queryForObject("SELECT sos_alert_message FROM message ORDER BY message_id LIMIT 1", String.class);
        jdbc.update("INSERT INTO sos_request (student_id, created_at) VALUES (?, now() - INTERVAL 10 DAY), (?, now() - INTERVAL 1 HOUR), "
                + "(?, now()), (?, now())", S1, S1, S2, S3);
        answer(services + "/api/student/get-ids-by-instructor-id", b -> List.of(S1, S2).toString());
        answer(services + "/api/student/get-by-instructor-id-and-name", b -> "[{\"student_id\":" + S2 + "}]");
        answer(services + "/api/student/get-ids-by-school-id", b -> List.of(S1, S2, S3).toString());
        answer(services + "/api/student/get-ids-by-school-id-and-demographics", b -> List.of(S1, S3).toString());
        answer(services + "/api/standard/get-all", b -> "[{\"standard_id\":7,\"standard_name\":\"Grade 7\"}]");
        answer(services + "/api/student/get-by-ids", b -> List.of(S1, S2, S3).stream().map(s -> "{\"student_id\":" + s
                + ",\"standard_id\":7,\"first_name\":\"F" + s + "\",\"last_name\":\"L\"}").collect(Collectors.joining(",", "[", "]")));
        assertEquals(List.of(3, 4), List.of(service.getSOSRequestNotViewedCountByInstructorId(1), service.getSOSRequestNotViewedCountBySchoolId(1)));

        Page<SOSRequestForInstructorWrapper> page = service.getSOSRequestByInstructorId(1, null, null, 0, 2, "desc", "created_at", null, null);
        assertEquals(3, page.getTotalElements());
        assertEquals(List.of(S2, S1), students(page));
        assertEquals("F" + S2 + " L" + alert.replace("<grade>", "Grade 7"), page.getContent().get(0).getMessage());
        assertEquals(List.of(1, 4), List.of(service.getSOSRequestNotViewedCountByInstructorId(1), service.getSOSRequestNotViewedCountBySchoolId(1)));
        // The name finds S2 alone; the given ids only narrow (S1) and never add (S3).
        assertEquals(0, service.getSOSRequestByInstructorId(1, "F", List.of(S1, S3), 0, 10, "asc", "created_at", null, null).getTotalElements());
        assertEquals(List.of(S1), students(service.getSOSRequestByInstructorId(1, null, List.of(S1, S3), 0, 10, "asc", "created_at",
                new Date(System.currentTimeMillis() - 86_400_000), null)));

        page = service.getSOSRequestBySchoolIdAndStudentDemographics(1, null, null, null, null, null, null, 0, 10, "asc", "created_at", null, null);
        assertEquals(List.of(S1, S1, S3), students(page));
        assertEquals(1, service.getSOSRequestNotViewedCountBySchoolId(1));
        assertStatus(400, "Invalid sort property: name; DROP", () -> service.getSOSRequestBySchoolIdAndStudentDemographics(1, null, null,
                null, null, null, null, 0, 10, "asc", "name; DROP", null, null));
    }

    @Test
    void notificationAndEmailsReachTheirServices() {
        bind(false);
        server.expect(requestTo(services + "/api/notification/sos-alert")).andExpect(content().json("{\"student_id\":" + S1 + "}"))
                .andRespond(json(b -> "{}"));
        answer(services + "/api/instructor/get-email-by-id", b -> "{\"email\":\"teacher@x.org\"}");
        answer(services + "/api/school/get-email-by-id", b -> "{\"email\":\"school@x.org\"}");
        for (String email : List.of("teacher", "school")) {
            server.expect(requestTo(serverUrl + "/api/email/send-sos-alert-email")).andExpect(content().json("{\"email\":\"" + email
                    + "@x.org\",\"student_name\":\"Ann Lee\",\"grade\":\"Grade 7\",\"language\":\"es\"}", true)).andRespond(json(b -> "{}"));
        }
        service.sendSOSNotification(S1);
        service.setSOSEmailToInstructor(1, "Ann Lee", "Grade 7", "es");
        service.setSOSEmailToOrganization(1, "Ann Lee", "Grade 7", "es");
        server.verify(Duration.ofSeconds(10));
    }
}
