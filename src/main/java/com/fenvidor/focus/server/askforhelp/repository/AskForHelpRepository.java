package com.fenvidor.focus.server.askforhelp.repository;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;

import java.util.List;

/**
 * The ask_for_help table: one row per covered mood update; sos_request_id is 0 until an SOS
 * request is linked.
 */
public interface AskForHelpRepository {
    /**
     * Returns the stored row as read back by its generated id.
     */
    AskForHelpDTO create(long student_id, long mood_update_id);

    /**
     * Newest first.
     */
    List<AskForHelpDTO> findByStudentIdOrderByCreatedAtDESC(long student_id);

    /**
     * Returns the updated row, or null when the id is absent.
     */
    AskForHelpDTO setSOSRequestId(long ask_for_help_id, long sos_request_id);

    /**
     * Null when the id is absent.
     */
    AskForHelpDTO findById(long ask_for_help_id);
}
