/*
 * One push notification: English and Spanish title and body, the FCM topic it goes to, the screen
 * it opens, and the three ids that PushNotificationServiceImpl copies into the message's data as
 * strings. The language field chooses the Spanish texts only when both are set.
 */
package com.fenvidor.focus.server.fcm.dto;

import com.fenvidor.focus.server.notification.model.NotificationType;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PushNotificationDTO {
    private long push_notification_id;
    private long account_id;
    private long notification_id;
    private String topic;
    private String title;
    private String message;
    private String title_es;
    private String message_es;
    private NotificationType screen_type;
    private String language;
    private Date createdAt;
}
