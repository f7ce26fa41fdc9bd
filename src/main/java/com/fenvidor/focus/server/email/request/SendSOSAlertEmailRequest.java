/*
 * Carries the four values, email, student_name, grade and language, that
 * RestComponent.sendSOSEmailToOrganization posts as keys.
 */
package com.fenvidor.focus.server.email.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SendSOSAlertEmailRequest {
    private String email;
    private String student_name;
    private String grade;
    private String language;
}
