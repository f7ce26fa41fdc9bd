package com.fenvidor.focus.stubs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Stands in for the services the focus server calls and does not hold: the platform's student,
 * school, instructor, standard, SOS, mood-update, template and notification services, Firebase
 * Cloud Messaging and an SMTP server. Over the server's MariaDB database.
 */
@SpringBootApplication
public class StubsApplication {
    public static void main(String[] args) {
        SpringApplication.run(StubsApplication.class, args);
    }
}
