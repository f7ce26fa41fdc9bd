/*
 * Lombok data bean holding the single ask_for_help_id to look up.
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
public class GetAskForHelpByIdRequest {
    private long ask_for_help_id;
}
