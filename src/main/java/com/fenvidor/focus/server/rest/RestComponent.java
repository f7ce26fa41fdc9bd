/*
 * Wraps each remote call the server makes, most of them as a POST of a small JSON map and one as a
 * GET, through a shared RestTemplate, and decodes the reply into a DTO, list, set or string. Each
 * public method picks a base URL, builds its body with body() or passes an object, and calls
 * post(), which uses entity() to attach a fresh bearer token only when the target URL starts with
 * serverUrl. RestTemplate exceptions reach callers unchanged; the one adjustment is that a null
 * active-question count becomes 0.
 */
package com.fenvidor.focus.server.rest;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;
import com.fenvidor.focus.server.instructor.response.GetInstructorEmailResponse;
import com.fenvidor.focus.server.mood.dto.MoodDTO;
import com.fenvidor.focus.server.moodupdate.dto.MoodUpdateDTO;
import com.fenvidor.focus.server.notification.request.SOSAlertNotification;
import com.fenvidor.focus.server.school.response.GetSchoolEmailResponse;
import com.fenvidor.focus.server.security.helper.JwtHelper;
import com.fenvidor.focus.server.sosanswer.dto.SOSAnswerDTO;
import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;
import com.fenvidor.focus.server.sostime.dto.SOSTimeDTO;
import com.fenvidor.focus.server.standard.dto.StandardDTO;
import com.fenvidor.focus.server.student.dto.StudentCoreDTO;
import com.fenvidor.focus.server.student.dto.StudentDTO;
import com.fenvidor.focus.server.student.entity.Student;
import com.fenvidor.focus.server.studentpushnotification.request.StreakReceivedNotification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * The server's HTTP client to the platform's services: serverUrl is this server itself, for what
 * this code base serves; servicesUrl is the other services. Calls to this server carry a token of
 * its own, since its endpoints ask for one.
 */
@Component
public class RestComponent {
    private final RestTemplate restTemplate;
    /**
     * Paths are appended starting with "/api", so both base URLs are meant to be given without a
     * trailing slash.
     */
    private final String serverUrl;
    private final String servicesUrl;
    private final JwtHelper jwtHelper;

    public RestComponent(RestTemplate restTemplate,
                         @Value("${focus.server.url}") String serverUrl,
                         @Value("${focus.services.url}") String servicesUrl,
                         JwtHelper jwtHelper) {
        this.restTemplate = restTemplate;
        this.serverUrl = serverUrl;
        this.servicesUrl = servicesUrl;
        this.jwtHelper = jwtHelper;
    }

    /**
     * Used for plain reply types; a reply with no body comes back as null.
     */
    private <T> T post(String url, Object body, Class<T> type) {
        return restTemplate.postForObject(url, entity(url, body), type);
    }

    /**
     * ParameterizedTypeReference keeps the element type, such as List<StudentDTO>, that a Class
     * literal would erase, so the converter builds real DTOs instead of maps. postForObject has no
     * overload that takes one, hence exchange.
     */
    private <T> T post(String url, Object body, ParameterizedTypeReference<T> type) {
        return restTemplate.exchange(url, HttpMethod.POST, entity(url, body), type).getBody();
    }

    /**
     * A new header set is built for every request, so no token or header is shared between calls.
     */
    private HttpEntity<Object> entity(String url, Object body) {
        HttpHeaders headers = new HttpHeaders();
        // A prefix test on the full URL: with base S, the URL S + "/api/mood/..." gets a token,
        // while a servicesUrl target gets none unless servicesUrl itself begins with S.
        if (url.startsWith(serverUrl)) {
            // A token is minted per request with the fixed subject "focus-server", not with any
            // caller's identity.
            headers.setBearerAuth(jwtHelper.createToken("focus-server"));
        }
        return new HttpEntity<>(body, headers);
    }

    /**
     * Takes alternating key and value arguments: body("student_id", 7) gives {student_id=7}, and
     * body() gives an empty map. A key that is not a String throws ClassCastException, an odd
     * argument count throws ArrayIndexOutOfBoundsException on the last key, a repeated key keeps
     * its later value, and null values are kept.
     */
    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    // This server

    public AskForHelpDTO getAskForHelpById(long ask_for_help_id) {
        // This server calls its own endpoint over HTTP, so entity() adds the server token.
        return post(serverUrl + "/api/ask-for-help/get-ask-for-help-by-id", body("ask_for_help_id", ask_for_help_id), AskForHelpDTO.class);
    }

    public void setSOSRequestId(long ask_for_help_id, long sos_request_id) {
        // The reply is decoded as AskForHelpDTO and then discarded.
        post(serverUrl + "/api/ask-for-help/set-sos-request-id",
                body("ask_for_help_id", ask_for_help_id, "sos_request_id", sos_request_id), AskForHelpDTO.class);
    }

    public List<MoodDTO> getAskForHelpMoods() {
        // The only GET. entity(serverUrl, null) receives the bare base URL just so that the token
        // is added, and it sends no body.
        return restTemplate.exchange(serverUrl + "/api/mood/get-ask-for-help-moods", HttpMethod.GET, entity(serverUrl, null),
                new ParameterizedTypeReference<List<MoodDTO>>() {}).getBody();
    }

    public SOSRequestDTO getSOSRequestByAskForHelpId(long ask_for_help_id) {
        return post(serverUrl + "/api/sos-request/get-by-ask-for-help-id", body("ask_for_help_id", ask_for_help_id), SOSRequestDTO.class);
    }

    public void sendSOSEmailToOrganization(String email, String student_name, String grade, String language) {
        // Posts the same four keys that SendSOSAlertEmailRequest declares; the String reply is
        // ignored.
        post(serverUrl + "/api/email/send-sos-alert-email",
                body("email", email, "student_name", student_name, "grade", grade, "language", language), String.class);
    }

    // The other services

    public Student getStudentById(long student_id) {
        // Decodes the full Student entity, whereas getStudentByStudentId asks a different endpoint
        // for a StudentCoreDTO.
        return post(servicesUrl + "/api/student/get-by-id", body("student_id", student_id), Student.class);
    }

    public StudentCoreDTO getStudentByStudentId(long student_id) {
        return post(servicesUrl + "/api/student/get-core-by-id", body("student_id", student_id), StudentCoreDTO.class);
    }

    public List<Long> getStudentIdsByInstructorId(long instructor_id) {
        return post(servicesUrl + "/api/student/get-ids-by-instructor-id", body("instructor_id", instructor_id),
                new ParameterizedTypeReference<List<Long>>() {});
    }

    public List<StudentDTO> getStudentsByInstructorIdAndStudentName(long instructor_id, String name) {
        return post(servicesUrl + "/api/student/get-by-instructor-id-and-name", body("instructor_id", instructor_id, "name", name),
                new ParameterizedTypeReference<List<StudentDTO>>() {});
    }

    public List<StudentCoreDTO> getStudentsByIds(List<Long> ids) {
        return post(servicesUrl + "/api/student/get-by-ids", body("ids", ids),
                new ParameterizedTypeReference<List<StudentCoreDTO>>() {});
    }

    public Set<Long> getStudentIdsBySchoolId(long school_id) {
        return post(servicesUrl + "/api/student/get-ids-by-school-id", body("school_id", school_id),
                new ParameterizedTypeReference<Set<Long>>() {});
    }

    public Set<Long> getStudentIdsBySchoolIdAndStudentDemographics(long school_id, String name, List<Integer> ages,
                                                                   List<String> genders, List<String> ethnicities,
                                                                   List<Long> grade_ids, List<Long> class_ids) {
        // Every filter goes into the body even when it is null, so the service receives the keys
        // with null values rather than missing keys.
        return post(servicesUrl + "/api/student/get-ids-by-school-id-and-demographics",
                body("school_id", school_id, "name", name, "ages", ages, "genders", genders,
                        "ethnicities", ethnicities, "grade_ids", grade_ids, "class_ids", class_ids),
                new ParameterizedTypeReference<Set<Long>>() {});
    }

    public void setShouldForceSocioEmotionalAssessment(List<Long> student_ids, boolean value) {
        // The whole id list and a single value go out in one call; the reply is read as a String
        // and ignored.
        post(servicesUrl + "/api/student/set-should-force-socio-emotional-assessment",
                body("student_ids", student_ids, "value", value), String.class);
    }

    public void setNewNotificationsForStudent(List<Long> student_ids, boolean value) {
        post(servicesUrl + "/api/student/set-new-notifications", body("student_ids", student_ids, "value", value), String.class);
    }

    public long getActiveSOSQuestionCount() {
        // body() with no arguments sends {}.
        Long count = post(servicesUrl + "/api/sos-question/get-active-count", body(), Long.class);
        // A null reply becomes 0 so that the return type can stay a primitive long.
        return count == null ? 0 : count;
    }

    public SOSTimeDTO getSOSTimeBySchoolId(long school_id) {
        return post(servicesUrl + "/api/sos-time/get-by-school-id", body("school_id", school_id), SOSTimeDTO.class);
    }

    /**
     * The student's last three mood updates, newest first.
     */
    public List<MoodUpdateDTO> getLastThreeMoodsByStudentId(long student_id) {
        return post(servicesUrl + "/api/mood-update/get-last-three-by-student-id", body("student_id", student_id),
                new ParameterizedTypeReference<List<MoodUpdateDTO>>() {});
    }

    public List<SOSAnswerDTO> createSOSAnswers(List<SOSAnswerDTO> answers) {
        // The answer list itself is the body, not a map wrapping it, and the reply is decoded back
        // into a list.
        return post(servicesUrl + "/api/sos-answer/create", answers, new ParameterizedTypeReference<List<SOSAnswerDTO>>() {});
    }

    public GetInstructorEmailResponse getInstructorEmailByInstructorId(long instructor_id) {
        return post(servicesUrl + "/api/instructor/get-email-by-id", body("instructor_id", instructor_id), GetInstructorEmailResponse.class);
    }

    public GetSchoolEmailResponse getSchoolEmailBySchoolId(long school_id) {
        return post(servicesUrl + "/api/school/get-email-by-id", body("school_id", school_id), GetSchoolEmailResponse.class);
    }

    public List<StandardDTO> getAllStandards() {
        return post(servicesUrl + "/api/standard/get-all", body(), new ParameterizedTypeReference<List<StandardDTO>>() {});
    }

    public String getSOSEmailAskForHelpTemplate(String student_name, String grade, String language) {
        // The reply body is returned exactly as the String the template endpoint sends.
        return post(servicesUrl + "/api/template/sos-alert-email",
                body("student_name", student_name, "grade", grade, "language", language), String.class);
    }

    public String getForgotPasswordTemplate(String reset_password_link, String language) {
        return post(servicesUrl + "/api/template/forgot-password",
                body("reset_password_link", reset_password_link, "language", language), String.class);
    }

    public void sosAlertNotification(SOSAlertNotification notification) {
        // The notification object itself is the body, so its student_id field becomes the JSON
        // key.
        post(servicesUrl + "/api/notification/sos-alert", notification, String.class);
    }

    public void streakReceived(StreakReceivedNotification notification) {
        // As with sosAlertNotification, the object is serialized directly and the reply is
        // ignored.
        post(servicesUrl + "/api/notification/streak-received", notification, String.class);
    }
}
