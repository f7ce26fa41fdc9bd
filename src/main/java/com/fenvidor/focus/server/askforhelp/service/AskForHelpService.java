/*
 * Contract for a student's ask-for-help records: creating one tied to a mood update, listing and
 * fetching them, linking an SOS request, finding the pending one, and building the school-gated
 * view wrapper.
 */
package com.fenvidor.focus.server.askforhelp.service;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;
import com.fenvidor.focus.server.askforhelp.wrapper.AskForHelpWrapper;

import java.util.List;

public interface AskForHelpService {
    AskForHelpDTO create(long student_id, long mood_update_id);
    List<AskForHelpDTO> getAskForHelpByStudentId(long student_id);
    AskForHelpDTO setSOSRequestId(long ask_for_help_id, long sos_request_id);
    AskForHelpDTO getAskForHelpById(long ask_for_help_id);
    AskForHelpDTO getPendingAskForHelpByStudentId(long student_id);
    AskForHelpWrapper getByStudentIdAndSchoolId(long student_id, long school_id);
}
