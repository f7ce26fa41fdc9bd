/*
 * Identifies by id the student an SOS alert concerns; RestComponent.sosAlertNotification posts it
 * as the body.
 */
package com.fenvidor.focus.server.notification.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SOSAlertNotification {
    private long student_id;
}
