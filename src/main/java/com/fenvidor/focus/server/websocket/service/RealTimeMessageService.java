/*
 * Sends a small map with title and message to one student's topic, and the simple broker delivers
 * it to that topic's subscribers.
 */
package com.fenvidor.focus.server.websocket.service;

import java.util.HashMap;
import java.util.Map;

import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Service;

/**
 * Real-time messages over STOMP: each student has the destination /topic/student/{student_id}.
 */
@Service
public class RealTimeMessageService {
    /**
     * Joined with the student id to form the destination; for example, student 42 gives
     * /topic/student/42.
     */
    public static final String STUDENT_DESTINATION = "/topic/student/";

    private final SimpMessagingTemplate messagingTemplate;

    public RealTimeMessageService(SimpMessagingTemplate messagingTemplate) {
        this.messagingTemplate = messagingTemplate;
    }

    /**
     * HashMap accepts null values, so a null title or message is sent as a null field.
     */
    public void sendTitleAndMessage(long student_id, String title, String message) {
        Map<String, String> payload = new HashMap<>();
        payload.put("title", title);
        payload.put("message", message);
        // The template's message converter serializes the map into the payload.
        messagingTemplate.convertAndSend(STUDENT_DESTINATION + student_id, payload);
    }
}
