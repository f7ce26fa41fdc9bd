package com.fenvidor.focus.stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for Firebase Cloud Messaging (HTTP v1 send): keeps each message posted to it, answers
 * its name like the real service, and lists the messages with GET /fcm/messages.
 */
@RestController
public class FcmStub {
    private final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();

    @PostMapping("/v1/projects/{project}/messages:send")
    public synchronized Map<String, String> send(@PathVariable String project, @RequestBody Map<String, Object> body) {
        String name = "projects/" + project + "/messages/" + (messages.size() + 1);
        messages.add(Map.of("name", name, "message", body.getOrDefault("message", Map.of())));
        return Map.of("name", name);
    }

    @GetMapping("/fcm/messages")
    public List<Map<String, Object>> list() {
        return messages;
    }
}
