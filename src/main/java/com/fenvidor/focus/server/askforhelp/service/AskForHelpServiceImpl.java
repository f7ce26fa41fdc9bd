/*
 * Implements the ask-for-help service, passing the create, list, link and fetch calls straight to
 * the repository. Only two methods add logic. The pending lookup asks a remote SOS service,
 * through RestComponent, whether each of the student's records already has an SOS request. The
 * school view runs that lookup only after it checks the active SOS question count and the school's
 * SOS time window.
 */
package com.fenvidor.focus.server.askforhelp.service;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;
import com.fenvidor.focus.server.askforhelp.repository.AskForHelpRepository;
import com.fenvidor.focus.server.askforhelp.wrapper.AskForHelpWrapper;
import com.fenvidor.focus.server.rest.RestComponent;
import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;
import com.fenvidor.focus.server.sostime.dto.SOSTimeDTO;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AskForHelpServiceImpl implements AskForHelpService {

    @Autowired
    private AskForHelpRepository askForHelpRepository;

    @Autowired
    private RestComponent restComponent;

    @Override
    public AskForHelpDTO create(long student_id, long mood_update_id) {
        return askForHelpRepository.create(student_id, mood_update_id);
    }

    @Override
    public List<AskForHelpDTO> getAskForHelpByStudentId(long student_id) {
        return askForHelpRepository.findByStudentIdOrderByCreatedAtDESC(student_id);
    }

    @Override
    public AskForHelpDTO setSOSRequestId(long ask_for_help_id, long sos_request_id) {
        return askForHelpRepository.setSOSRequestId(ask_for_help_id, sos_request_id);
    }

    @Override
    public AskForHelpDTO getAskForHelpById(long ask_for_help_id) {
        return askForHelpRepository.findById(ask_for_help_id);
    }

    @Override
    public AskForHelpDTO getPendingAskForHelpByStudentId(long student_id) {
        // Checks records in the order the repository returns them and returns the first one with
        // no SOS request, making one remote call per record checked. An empty list, or a list
        // where every record is linked, gives null.
        List<AskForHelpDTO> askForHelpDTOS = getAskForHelpByStudentId(student_id);
        for (AskForHelpDTO askForHelpDTO : askForHelpDTOS) {
            SOSRequestDTO sosRequestDTO = restComponent.getSOSRequestByAskForHelpId(askForHelpDTO.getAsk_for_help_id());
            if(sosRequestDTO == null) {
                return askForHelpDTO;
            }
        }
        return null;
    }

    @Override
    public AskForHelpWrapper getByStudentIdAndSchoolId(long student_id, long school_id) {
        long activeSOSQuestionCount = restComponent.getActiveSOSQuestionCount();
        SOSTimeDTO sosTimeDTO = restComponent.getSOSTimeBySchoolId(school_id);

        // Shown only when there is at least one active SOS question, a window exists and the
        // current time lies strictly inside it. For a 09:00–15:00 window, 10:30 gives true and
        // exactly 09:00 gives false. A null window gives false, and so does a count of 0.
        boolean show_ask_for_help = activeSOSQuestionCount > 0
                && sosTimeDTO != null
                && sosTimeDTO.getFrom_time().before(new Date())
                && sosTimeDTO.getTo_time().after(new Date());

        return AskForHelpWrapper.builder()
                .show_ask_for_help(show_ask_for_help)
                .ask_for_help(show_ask_for_help ? getPendingAskForHelpByStudentId(student_id) : null)
                .build();
    }
}
