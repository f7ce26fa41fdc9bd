package com.fenvidor.focus.server.notification.model;

/**
 * The screen a push notification opens on the student's device.
 */
public enum NotificationType {
    GENERAL,
    SOCIO_EMOTIONAL_TEST
}
