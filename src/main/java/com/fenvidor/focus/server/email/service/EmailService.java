/*
 * Declares three ways to send mail: a prepared plain message, a subject and body to one recipient,
 * or the same with one named file attached.
 */
package com.fenvidor.focus.server.email.service;

import java.io.File;

import javax.mail.MessagingException;

import org.springframework.mail.SimpleMailMessage;

public interface EmailService {

    void sendEmail(SimpleMailMessage email );

    void sendHtmlMail(String to, String subject, String body) throws MessagingException;

    void sendMailWithAttachment(String to, String subject, String body, String filename, File attachment) throws MessagingException;

}
