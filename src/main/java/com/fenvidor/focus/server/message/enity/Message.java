package com.fenvidor.focus.server.message.enity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * Texts of the platform's alerts; "<grade>" in the SOS alert stands for the student's standard.
 */
@Entity
@Data
public class Message {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long message_id;
    private String sos_alert_message;
    private String sos_alert_message_es;
}
