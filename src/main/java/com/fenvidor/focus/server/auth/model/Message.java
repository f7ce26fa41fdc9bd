/*
 * Lombok data bean wrapping a single message string.
 */
package com.fenvidor.focus.server.auth.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Message {
    private String message;
}
