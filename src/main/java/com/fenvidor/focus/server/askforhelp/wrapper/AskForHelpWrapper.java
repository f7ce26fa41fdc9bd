/*
 * Lombok data bean pairing a show_ask_for_help flag with an ask-for-help row. The row may be null
 * and the flag defaults to false.
 */
package com.fenvidor.focus.server.askforhelp.wrapper;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AskForHelpWrapper {
    private boolean show_ask_for_help;
    private AskForHelpDTO ask_for_help;
}
