package com.fenvidor.focus.stubs;

import static org.springframework.web.util.HtmlUtils.htmlEscape;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the platform's e-mail template service: the SOS-alert and forgot-password mails as
 * HTML built from the given values, in Spanish when the language starts with "es", else English.
 */
@RestController
public class TemplateStub {
    private static final String HTML = "text/html;charset=UTF-8";

    record SOSAlert(String student_name, String grade, String language) {}
    record ForgotPassword(String reset_password_link, String language) {}

    @PostMapping(path = "/api/template/sos-alert-email", produces = HTML)
    public String sosAlertEmail(@RequestBody SOSAlert r) {
        String name = htmlEscape(String.valueOf(r.student_name()));
        String grade = htmlEscape(String.valueOf(r.grade()));
        return spanish(r.language())
                ? page("Alerta SOS", "<p>" + name + " (" + grade + ") ha pedido ayuda.</p>")
                : page("SOS alert", "<p>" + name + " (" + grade + ") has asked for help.</p>");
    }

    @PostMapping(path = "/api/template/forgot-password", produces = HTML)
    public String forgotPassword(@RequestBody ForgotPassword r) {
        String link = htmlEscape(String.valueOf(r.reset_password_link()));
        return spanish(r.language())
                ? page("Restablecer la contraseña", "<p><a href=\"" + link + "\">Elige una contraseña nueva</a></p>")
                : page("Reset your password", "<p><a href=\"" + link + "\">Choose a new password</a></p>");
    }

    private static boolean spanish(String language) {
        return language != null && language.toLowerCase().startsWith("es");
    }

    private static String page(String title, String body) {
        return "<html><body><h2>" + title + "</h2>" + body + "</body></html>";
    }
}
