/*
 * Turns each PushNotificationDTO into an FCM message map and posts it, one HTTP call per
 * notification, in list order. toMessage picks either the Spanish or the English texts, addresses
 * the message to the DTO's topic, and puts the screen and ids into the data map. A RestTemplate
 * exception thrown by one post ends the loop, so the notifications after it in the list are not
 * sent.
 */
package com.fenvidor.focus.server.fcm.service;

import com.fenvidor.focus.server.fcm.dto.PushNotificationDTO;
import com.fenvidor.focus.server.language.Language;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Sends each notification to its topic as an FCM HTTP v1 message, POSTed to the fcm.url setting.
 */
@Service
public class PushNotificationServiceImpl implements PushNotificationService {
    private final RestTemplate restTemplate;
    private final String fcmUrl;

    public PushNotificationServiceImpl(RestTemplate restTemplate, @Value("${fcm.url}") String fcmUrl) {
        this.restTemplate = restTemplate;
        this.fcmUrl = fcmUrl;
    }

    @Override
    public void sendPushNotifications(List<PushNotificationDTO> pushNotifications) {
        // A null list throws NullPointerException; an empty list sends nothing.
        for (PushNotificationDTO pushNotification : pushNotifications) {
            restTemplate.postForObject(fcmUrl, Map.of("message", toMessage(pushNotification)), String.class);
        }
    }

    private static Map<String, Object> toMessage(PushNotificationDTO pushNotification) {
        // Spanish applies only when the language starts with "es" after trimming and lower-casing,
        // and both Spanish texts are non-null. For example, "es-MX" with title_es null falls back
        // to the English title and body, so the two languages are never mixed in one message.
        boolean spanish = Language.isSpanish(pushNotification.getLanguage())
                && pushNotification.getTitle_es() != null && pushNotification.getMessage_es() != null;
        Map<String, String> notification = new HashMap<>();
        notification.put("title", spanish ? pushNotification.getTitle_es() : pushNotification.getTitle());
        notification.put("body", spanish ? pushNotification.getMessage_es() : pushNotification.getMessage());

        Map<String, String> data = new HashMap<>();
        // FCM data values are strings, hence name() and String.valueOf below; a null screen type
        // leaves the key out instead of storing null.
        if (pushNotification.getScreen_type() != null) {
            data.put("screen_type", pushNotification.getScreen_type().name());
        }
        // The ids are primitive longs, so an unset id goes out as "0" rather than being omitted.
        data.put("notification_id", String.valueOf(pushNotification.getNotification_id()));
        data.put("push_notification_id", String.valueOf(pushNotification.getPush_notification_id()));
        data.put("account_id", String.valueOf(pushNotification.getAccount_id()));

        Map<String, Object> message = new HashMap<>();
        message.put("topic", pushNotification.getTopic());
        message.put("notification", notification);
        message.put("data", data);
        return message;
    }
}
