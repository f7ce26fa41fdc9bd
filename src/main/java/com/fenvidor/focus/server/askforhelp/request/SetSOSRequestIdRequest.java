/*
 * Lombok data bean naming the ask_for_help row to update and the SOS request id to link to it.
 */
package com.fenvidor.focus.server.askforhelp.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SetSOSRequestIdRequest {
    private long ask_for_help_id;
    private long sos_request_id;
}
