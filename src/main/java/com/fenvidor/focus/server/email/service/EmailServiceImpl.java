/*
 * Sends mail through Spring's JavaMailSender, and every method sets a fixed sender before handing
 * the message off. The two MIME methods take the same steps: create a multipart message, set the
 * sender with a display name, then the recipient, subject and HTML body, and send. The attachment
 * method also adds one named file before sending.
 */
package com.fenvidor.focus.server.email.service;

import java.io.File;
import java.io.UnsupportedEncodingException;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class EmailServiceImpl implements EmailService {

    @Autowired
    private JavaMailSender javaMailSender;

    @Override
    @Async
    public void sendEmail(SimpleMailMessage email) {
        // Overwrites any sender the caller set on the message.
        email.setFrom("info@mailer.example"); //Set the FROM email address
        javaMailSender.send(email);

    }

    @Override
    @Async
    public void sendHtmlMail(String to, String subject, String body) throws MessagingException {
        MimeMessage mail = javaMailSender.createMimeMessage();
        // true selects multipart mode, which attachments need.
        MimeMessageHelper helper =new MimeMessageHelper(mail,true);

        try {
            helper.setFrom("info@mailer.example", "The Example Team");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            helper.setFrom("info@mailer.example");
        }
        helper.setTo(to);
        helper.setSubject(subject);
        // true marks the body as HTML.
        helper.setText(body,true);
        javaMailSender.send(mail);

    }

    @Override
    @Async
    public void sendMailWithAttachment(String to, String subject, String body, String filename, File attachment) throws MessagingException {
        MimeMessage mail = javaMailSender.createMimeMessage();
        MimeMessageHelper helper =new MimeMessageHelper(mail,true);

        try {
            helper.setFrom("info@mailer.example", "The Example Team");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            helper.setFrom("info@mailer.example");
        }
        helper.setTo(to);
        helper.setSubject(subject);
        helper.setText(body,true);
        helper.addAttachment(filename, attachment);
        javaMailSender.send(mail);
    }
}
