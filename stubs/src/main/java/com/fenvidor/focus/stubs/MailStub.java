package com.fenvidor.focus.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Stands in for the SMTP server: GreenMail in process, no authentication, with the received mails
 * listed (to, from, subject, HTML body) by GET /mail/list.
 */
@RestController
public class MailStub {
    private final GreenMail greenMail;

    public MailStub(@Value("${stubs.smtp.host}") String host, @Value("${stubs.smtp.port}") int port) {
        greenMail = new GreenMail(new ServerSetup(port, host, ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        greenMail.start();
    }

    @javax.annotation.PreDestroy
    public void stop() {
        greenMail.stop();
    }

    @GetMapping("/mail/list")
    public List<Map<String, Object>> list() throws MessagingException, IOException {
        List<Map<String, Object>> mails = new ArrayList<>();
        for (MimeMessage m : greenMail.getReceivedMessages()) {
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("to", addresses(m.getAllRecipients()));
            mail.put("from", addresses(m.getFrom()));
            mail.put("subject", m.getSubject());
            mail.put("body", body(m));
            mails.add(mail);
        }
        return mails;
    }

    private static String addresses(Address[] addresses) {
        return addresses == null ? null : InternetAddress.toUnicodeString(addresses);
    }

    // The text/html part if there is one, else the text/plain part.
    private static String body(Part mail) throws MessagingException, IOException {
        String html = find(mail, "text/html");
        return html != null ? html : find(mail, "text/plain");
    }

    private static String find(Part part, String type) throws MessagingException, IOException {
        if (part.isMimeType(type)) {
            return (String) part.getContent();
        }
        if (part.getContent() instanceof Multipart multipart) {
            for (int i = 0; i < multipart.getCount(); i++) {
                String found = find(multipart.getBodyPart(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
