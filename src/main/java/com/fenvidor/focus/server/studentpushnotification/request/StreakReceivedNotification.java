/*
 * Request bean naming the student, account, demo flag, language, and English and Spanish titles
 * for a streak-received notification.
 */
package com.fenvidor.focus.server.studentpushnotification.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class StreakReceivedNotification {
    private long student_id;
    private long account_id;
    private boolean demo;
    private String title;
    private String title_es;
    private String language;
}
