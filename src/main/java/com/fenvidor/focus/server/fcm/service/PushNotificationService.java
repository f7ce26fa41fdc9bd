/*
 * Contract for sending a list of push notifications; PushNotificationServiceImpl makes one request
 * per entry.
 */
package com.fenvidor.focus.server.fcm.service;

import com.fenvidor.focus.server.fcm.dto.PushNotificationDTO;

import java.util.List;

public interface PushNotificationService {
    void sendPushNotifications(List<PushNotificationDTO> pushNotifications);
}
