/*
 * Carries the recipient, reset link and language for a forgot-password email. Lombok generates the
 * accessors, the builder and both constructors.
 */
package com.fenvidor.focus.server.email.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SendForgotPasswordEmailRequest {
    private String to;
    private String reset_password_link;
    private String language;
}
