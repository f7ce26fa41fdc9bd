/*
 * Tests the SOS request service on top of BoundaryTest; each test clears rows for students S1 to
 * S3 and stubs the other services it needs. Creation is checked for the stored answers, the link
 * back to the ask-for-help row and its error statuses. Listing is checked for not-viewed counts
 * and how showing a page marks rows. The alert and email calls are checked against strict
 * expectations.
 */
package com.fenvidor.focus.server.sosrequest.service;

import com.fenvidor.focus.server.rest.BoundaryTest;
import com.fenvidor.focus.server.sosrequest.request.SOSAnswerRequest;
import com.fenvidor.focus.server.sosrequest.wrapper.SOSRequestForInstructorWrapper;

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

import static com.fenvidor.focus.server.rest.SelfCalls.json;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.*;

class SOSRequestServiceImplTest extends BoundaryTest {
    static final long S1 = 9_502_001, S2 = S1 + 1, S3 = S1 + 2;
    /**
     * Question 1 is answered with options 11 and 12, and question 2 with option 21; the service
     * stores one answer per option.
     */
    static final List<SOSAnswerRequest> TWO = List.of(new SOSAnswerRequest(1, List.of(11L, 12L)), new SOSAnswerRequest(2, List.of(21L)));

    @Autowired SOSRequestService service;

    @BeforeEach
    void setUp() {
        bind(S1, S3);
    }

    static void assertStatus(String expected, Executable call) {
        ResponseStatusException e = assertThrows(ResponseStatusException.class, call);
        // Compares the code and reason as one string, such as "404 Options are not found.".
        assertEquals(expected, e.getRawStatusCode() + " " + e.getReason());
    }

    @Test
    void createStoresRequestAnswersAndLinkAndChecksItsInput() {
        jdbc.update("INSERT INTO ask_for_help (student_id, mood_update_id) VALUES (?, ?)", S1, S1);
        // Two questions are active, and the answer service echoes the answers it is sent.
        answer("/api/sos-question/get-active-count", b -> "2");
        answer("/api/sos-answer/create", b -> b);
        long askForHelp = jdbc.queryForObject("SELECT ask_for_help_id FROM ask_for_help WHERE student_id = ?", Long.class, S1);

        var created = service.create(S1, askForHelp, TWO);
        long id = created.getRequest().getSos_request_id();
        assertEquals(askForHelp, created.getRequest().getAsk_for_help_id());
        // Three answers, in the given order, each tied to the new request.
        assertEquals(List.of(id + ":1:11", id + ":1:12", id + ":2:21"), created.getAnswers().stream()
                .map(a -> a.getSos_request_id() + ":" + a.getSos_question_id() + ":" + a.getSos_option_id()).collect(Collectors.toList()));
        assertEquals(id, jdbc.queryForObject("SELECT sos_request_id FROM ask_for_help WHERE student_id = ?", Long.class, S1));

        // The checks cover, in turn, an empty list, fewer questions answered than are active, an
        // unknown ask-for-help id, and a second request for the same one.
        assertStatus("404 Options are not found.", () -> service.create(S2, 0, List.of()));
        assertStatus("404 Answers to all active questions are not found.", () -> service.create(S2, 0, TWO.subList(0, 1)));
        assertStatus("409 The ask for help id is not valid.", () -> service.create(S2, 9_502_999_999L, TWO));
        assertStatus("409 An SOS request is already submitted for the ask for help id.", () -> service.create(S1, askForHelp, TWO));
        // None of the refused calls left a request row behind.
        assertEquals(1, jdbc.queryForObject("SELECT count(1) FROM sos_request WHERE student_id BETWEEN ? AND ?", Integer.class, S1, S3));
    }

    List<Long> students(Page<SOSRequestForInstructorWrapper> page) {
        return page.map(w -> w.getSos_request().getStudent_id()).getContent();
    }

    List<Integer> counts() {
        // Not-viewed counts for instructor 1 and school 1, in that order.
        return List.of(service.getSOSRequestNotViewedCountByInstructorId(1), service.getSOSRequestNotViewedCountBySchoolId(1));
    }

    @Test
    void notViewedCountsAndPagesMarkWhatTheyShow() {
        // Makes sure one alert template exists; its <grade> is later filled with the standard
        // name.
        jdbc.update("INSERT INTO message (sos_alert_message) SELECT ' of <grade> asks for help' WHERE NOT EXISTS (SELECT 1 FROM message)");
        String alert = jdbc.queryForObject("SELECT sos_alert_message FROM message ORDER BY message_id LIMIT 1", String.class);
        // S1 has requests nine days and one hour ago; S2 and S3 have one each now. Instructor 1
        // has S1 and S2, school 1 has all three and the demographics filter gives S1 and S3, so
        // the counts start at 3 and 4.
        jdbc.update("INSERT INTO sos_request (student_id, created_at) VALUES (?, now() - INTERVAL 9 DAY), (?, now() - INTERVAL 1 HOUR), "
                + "(?, now()), (?, now())", S1, S1, S2, S3);
        answer("/api/student/get-ids-by-instructor-id", b -> List.of(S1, S2).toString());
        answer("/api/student/get-ids-by-school-id", b -> List.of(S1, S2, S3).toString());
        answer("/api/student/get-ids-by-school-id-and-demographics", b -> List.of(S1, S3).toString());
        answer("/api/standard/get-all", b -> "[" + obj("standard_id", 7, "standard_name", "Grade 7") + "]");
        answer("/api/student/get-by-ids", b -> List.of(S1, S2, S3).stream().map(s -> obj("student_id", s, "standard_id", 7,
                "first_name", "F" + s, "last_name", "L")).collect(Collectors.joining(",", "[", "]")));
        assertEquals(List.of(3, 4), counts());

        var page = service.getSOSRequestByInstructorId(1, null, null, 0, 2, "desc", "created_at", null, null);
        assertEquals(3, page.getTotalElements());
        assertEquals(List.of(S2, S1), students(page));
        // The message is the first name, a space and the last name, then the template with the
        // grade filled in.
        assertEquals("F" + S2 + " L" + alert.replace("<grade>", "Grade 7"), page.getContent().get(0).getMessage());
        // Showing S2 and the recent S1 marked them viewed for the instructor only. The instructor
        // count drops to 1 (the old S1), while the school count stays at 4.
        assertEquals(List.of(1, 4), counts());
        // The given ids only narrow (S1) and never add (S3).
        assertEquals(List.of(S1), students(service.getSOSRequestByInstructorId(1, null, List.of(S1, S3), 0, 9, "asc", "created_at",
                new Date(System.currentTimeMillis() - 86_400_000), null)));

        // Ascending with size 9 shows all three matching rows. S2 is not shown, so the school
        // count ends at 1, and the instructor count stays at 1.
        page = service.getSOSRequestBySchoolIdAndStudentDemographics(1, null, null, null, null, null, null, 0, 9, "asc", "created_at", null, null);
        assertEquals(List.of(S1, S1, S3), students(page));
        assertEquals(List.of(1, 1), counts());
    }

    @Test
    void notificationAndEmailsReachTheirServices() {
        // Clears the stubs set up by bind, so every call below must match these expectations.
        server.reset();
        server.expect(requestTo(services + "/api/notification/sos-alert")).andExpect(content().json(obj("student_id", S1)))
                .andRespond(json(b -> "{}"));
        answer("/api/instructor/get-email-by-id", b -> obj("email", "teacher@x.org"));
        answer("/api/school/get-email-by-id", b -> obj("email", "school@x.org"));
        for (String email : List.of("teacher@x.org", "school@x.org")) {
            // One email call per address, the instructor's and the school's; each body must match
            // exactly.
            server.expect(requestTo(serverUrl + "/api/email/send-sos-alert-email"))
                    .andExpect(content().json(obj("email", email, "student_name", "Ann", "grade", "G7", "language", "es"), true))
                    .andRespond(json(b -> "{}"));
        }
        service.sendSOSNotification(S1);
        service.setSOSEmailToInstructor(1, "Ann", "G7", "es");
        service.setSOSEmailToOrganization(1, "Ann", "G7", "es");
        // Waits up to nine seconds for all expected calls, so calls made after the service methods
        // return still count.
        server.verify(Duration.ofSeconds(9));
    }
}
