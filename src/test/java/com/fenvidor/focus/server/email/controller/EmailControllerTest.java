/*
 * Exercises the email endpoints and service against a mocked JavaMailSender, while a
 * MockRestServiceServer answers the template requests the application makes through its
 * RestTemplate. The first test posts to each endpoint with a signed bearer token, captures the
 * MimeMessage handed to the sender, and matches its subject and serialized MIME text. The second
 * test calls the service directly to check the sender address put on plain messages and the
 * attachment path. Every verification waits up to five seconds, so a send that completes after the
 * HTTP response still counts.
 */
package com.fenvidor.focus.server.email.controller;

import com.fenvidor.focus.server.email.service.EmailService;
import com.fenvidor.focus.server.security.helper.JwtHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.MediaType;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
class EmailControllerTest {
    @Autowired MockMvc mvc;
    /**
     * This is the application's own RestTemplate bean, so binding a MockRestServiceServer to it
     * intercepts the template requests the endpoints make.
     */
    @Autowired RestTemplate restTemplate;
    /**
     * A Mockito mock replaces the mail sender in the context, so nothing leaves the test and each
     * send call can be captured; its call counts grow within one test method.
     */
    @MockBean JavaMailSender mailSender;
    @Autowired EmailService emailService;
    @Autowired JwtHelper jwtHelper;
    /**
     * Base URL of the services host; the template requests are expected under it.
     */
    @Value("${focus.services.url}") String services;

    /** Subject and raw text of the count-th mail sent. */
    String send(String path, String body, int count) throws Exception {
        // The token comes from JwtHelper for an arbitrary subject and lets the request through
        // security; the endpoint must answer 200.
        mvc.perform(post("/api/email/" + path).header("Authorization", "Bearer " + jwtHelper.createToken("email-test")).contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk());
        ArgumentCaptor<MimeMessage> mail = ArgumentCaptor.forClass(MimeMessage.class);
        // count is the running total of MimeMessage sends in this test, so the third call passes
        // 3; timeout keeps checking until that many calls have arrived.
        verify(mailSender, timeout(5000).times(count)).send(mail.capture());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // getValue is the latest capture, which is the mail this call triggered; writeTo
        // serializes headers and body so header text can be matched as plain strings.
        mail.getValue().writeTo(out);
        return mail.getValue().getSubject() + "\n" + out;
    }

    @Test
    void eachEndpointSendsItsHtmlMail() throws Exception {
        // Without this stub the mock would return null from createMimeMessage; a message with a
        // null Session is enough to build and serialize offline.
        when(mailSender.createMimeMessage()).thenAnswer(i -> new MimeMessage((Session) null));
        // Expectations are matched in declaration order by default, which is the order the sends
        // below make their template requests.
        MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).build();
        // The SOS template request must carry the student name in its JSON body, and the HTML it
        // returns becomes the mail body.
        server.expect(requestTo(services + "/api/template/sos-alert-email")).andExpect(jsonPath("$.student_name").value("Ana"))
                .andRespond(withSuccess("<p>SOS Ana 5</p>", MediaType.TEXT_HTML));
        server.expect(requestTo(services + "/api/template/forgot-password")).andExpect(jsonPath("$.reset_password_link").value("http://r/1"))
                .andRespond(withSuccess("<p>reset http://r/1</p>", MediaType.TEXT_HTML));

        // For a plain send, the subject and the HTML body come straight from the request JSON.
        String mail = send("send-email", "{\"to\":\"a@school.test\",\"subject\":\"Hello\",\"body\":\"<b>hi</b>\"}", 1);
        assertThat(mail, allOf(startsWith("Hello\n"), containsString("To: a@school.test"),
                containsString("Content-Type: text/html"), containsString("<b>hi</b>")));
        // The Spanish language value selects a Spanish subject built from the student name, and
        // the body is the template service's HTML.
        mail = send("send-sos-alert-email", "{\"email\":\"s@school.test\",\"student_name\":\"Ana\",\"grade\":\"5\",\"language\":\"es\"}", 2);
        assertThat(mail, allOf(startsWith("Ana está solicitando ayuda.\n"), containsString("<p>SOS Ana 5</p>")));
        mail = send("forgot-password", "{\"to\":\"f@school.test\",\"reset_password_link\":\"http://r/1\",\"language\":\"en\"}", 3);
        assertThat(mail, allOf(startsWith("Reset Your"), containsString("<p>reset http://r/1</p>")));
        // Fails if either expected template request was never made.
        server.verify();
        // Without an Authorization header both endpoints answer 401.
        for (String path : new String[]{"send-email", "forgot-password"}) {
            mvc.perform(post("/api/email/" + path).contentType(MediaType.APPLICATION_JSON).content("{\"to\":\"a@b.test\"}"))
                    .andExpect(status().isUnauthorized());
        }
        // The count is still three, so the rejected requests sent no mail.
        verify(mailSender, times(3)).send(any(MimeMessage.class));
    }

    @Test
    void plainMailsGetTheSenderAndAttachmentsGoAlong() throws Exception {
        when(mailSender.createMimeMessage()).thenAnswer(i -> new MimeMessage((Session) null));
        SimpleMailMessage plain = new SimpleMailMessage();
        plain.setFrom("someone@else.test");
        emailService.sendEmail(plain);
        ArgumentCaptor<SimpleMailMessage> sent = ArgumentCaptor.forClass(SimpleMailMessage.class);
        // This verifies the SimpleMailMessage overload of send, which is counted separately from
        // the MimeMessage sends.
        verify(mailSender, timeout(5000)).send(sent.capture());
        // Whatever from address the caller sets, the service replaces it with its configured
        // sender.
        assertEquals("info@mailer.example", sent.getValue().getFrom());

        // A temp file with known text, so the attachment content can be found in the serialized
        // MIME output.
        File file = File.createTempFile("report", ".txt");
        Files.writeString(file.toPath(), "attached text");
        emailService.sendMailWithAttachment("a@school.test", "Report", "<p>r</p>", "report.txt", file);
        ArgumentCaptor<MimeMessage> mail = ArgumentCaptor.forClass(MimeMessage.class);
        verify(mailSender, timeout(5000)).send(mail.capture());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mail.getValue().writeTo(out);
        // The output must hold the attachment's filename parameter, the file's text and the HTML
        // body.
        assertThat(out.toString(), allOf(containsString("filename=report.txt"), containsString("attached text"), containsString("<p>r</p>")));
    }
}
