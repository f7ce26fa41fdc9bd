/*
 * Pairs one push notification with the class, instructor or explicit ids it targets, plus a
 * saveToDB flag; class_id and instructor_id are nullable Longs.
 */
package com.fenvidor.focus.server.fcm.request;

import com.fenvidor.focus.server.fcm.dto.PushNotificationDTO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SendPushNotificationRequest {
    private Long class_id;
    private Long instructor_id;
    private List<Long> ids;
    private boolean saveToDB;
    private PushNotificationDTO push_notification;
}
