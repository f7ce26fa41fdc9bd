/*
 * Lombok data bean holding an email's recipient, subject and body as plain strings.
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
public class SendEmailRequest {
    private String to;
    private String subject;
    private String body;
}
