/*
 * Exposes POST endpoints under api/email that send HTML mail through EmailService: a free-form
 * message, an SOS alert about a student, and a password-reset mail. The SOS and reset endpoints
 * first build the HTML body with RestComponent from request fields. They pick a Spanish or English
 * subject with Language.isSpanish applied to the request's language field. Any exception thrown
 * while sending becomes a 409 CONFLICT carrying the exception's message. On success each endpoint
 * returns 200 with the same localized confirmation text.
 */
package com.fenvidor.focus.server.email.controller;

import com.fenvidor.focus.server.auth.model.Message;
import com.fenvidor.focus.server.email.request.SendEmailRequest;
import com.fenvidor.focus.server.email.request.SendForgotPasswordEmailRequest;
import com.fenvidor.focus.server.email.request.SendSOSAlertEmailRequest;
import com.fenvidor.focus.server.email.service.EmailService;
import com.fenvidor.focus.server.language.Language;
import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.rest.RestComponent;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@CrossOrigin(origins = "http://localhost:8383")
@RestController
@RequestMapping("api/email")
public class EmailController {
    private final MessageService messageService;
    private final EmailService emailService;
    private final RestComponent restComponent;

    public EmailController(
            MessageService messageService,
            EmailService emailService,
            RestComponent restComponent
            ) {
        this.messageService = messageService;
        this.emailService = emailService;
        this.restComponent = restComponent;
    }

    @PostMapping("/send-email")
    ResponseEntity<Message> sendEmail(@RequestBody SendEmailRequest request) {
        // Recipient, subject and body are passed from the request to the mail service unchanged.
        try {
            emailService.sendHtmlMail(request.getTo(), request.getSubject(), request.getBody());
        }catch (Exception e) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, e.getMessage());
        }
        Message message = new Message(messageService.getMessage("emails.have.been.sent"));
        return new ResponseEntity<>(message ,HttpStatus.OK);
    }

    @PostMapping("/send-sos-alert-email")
    ResponseEntity<Message> sendSOSAlertEmail(@RequestBody SendSOSAlertEmailRequest request) {
        String language = LocaleContextHolder.getLocale().getLanguage();
        System.out.println(language);
        // The template is built outside the try block, so a failure here is not converted to 409
        // and propagates as it is.
        String sosEmailAskForHelpTemplate = restComponent.getSOSEmailAskForHelpTemplate(
                request.getStudent_name(),
                request.getGrade(),
                request.getLanguage()
        );
        try {
            // The subject is the student name followed by a fixed Spanish or English phrase,
            // chosen from the language given in the request body.
            emailService.sendHtmlMail(
                    request.getEmail(),
                    request.getStudent_name() + (Language.isSpanish(request.getLanguage()) ? " está solicitando ayuda." : " is asking for help."),
                    sosEmailAskForHelpTemplate
            );
        }catch (Exception e) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, e.getMessage());
        }
        Message message = new Message(messageService.getMessage("emails.have.been.sent"));
        return new ResponseEntity<>(message ,HttpStatus.OK);
    }

    @PostMapping("/forgot-password")
    ResponseEntity<Message> forgotPassword(@RequestBody SendForgotPasswordEmailRequest request) {
        // The body embeds the reset link from the request and is localized by the request's
        // language; the subject below follows the same language choice.
        String forgotPasswordTemplate = restComponent.getForgotPasswordTemplate(
                request.getReset_password_link(),
                request.getLanguage()
        );
        try {
            emailService.sendHtmlMail(
                    request.getTo(),
                    Language.isSpanish(request.getLanguage()) ? "Restablecer contraseña de Summitly" : "Reset Your Summitly Password",
                    forgotPasswordTemplate
            );
        }catch (Exception e) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, e.getMessage());
        }
        Message message = new Message(messageService.getMessage("emails.have.been.sent"));
        return new ResponseEntity<>(message ,HttpStatus.OK);
    }


}
