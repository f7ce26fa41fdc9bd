package com.fenvidor.focus.stubs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stands in for the platform's notification service: keeps each SOS-alert and streak-received
 * notification in memory and lists them with GET /api/notification/list.
 */
@RestController
public class NotificationStub {
    private final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();

    @PostMapping("/api/notification/sos-alert")
    public void sosAlert(@RequestBody Map<String, Object> notification) {
        received.add(Map.of("type", "sos-alert", "notification", notification));
    }

    @PostMapping("/api/notification/streak-received")
    public void streakReceived(@RequestBody Map<String, Object> notification) {
        received.add(Map.of("type", "streak-received", "notification", notification));
    }

    @GetMapping("/api/notification/list")
    public List<Map<String, Object>> list() {
        return received;
    }
}
