package com.fenvidor.focus.server.askforhelp.controller;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;
import com.fenvidor.focus.server.askforhelp.request.GetAskForHelpByIdRequest;
import com.fenvidor.focus.server.askforhelp.request.GetAskForHelpByStudentIdRequest;
import com.fenvidor.focus.server.askforhelp.request.GetByStudentAndSchoolIdRequest;
import com.fenvidor.focus.server.askforhelp.request.SetSOSRequestIdRequest;
import com.fenvidor.focus.server.askforhelp.service.AskForHelpService;
import com.fenvidor.focus.server.askforhelp.wrapper.AskForHelpWrapper;
import com.fenvidor.focus.server.mood.dto.MoodDTO;
import com.fenvidor.focus.server.moodupdate.dto.MoodUpdateDTO;
import com.fenvidor.focus.server.rest.RestComponent;
import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;
import com.fenvidor.focus.server.sostime.dto.SOSTimeDTO;
import com.fenvidor.focus.server.student.entity.Student;
import com.fenvidor.focus.server.utils.AppUtils;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CrossOrigin(origins = "http://localhost:8383")
@RestController
@RequestMapping("api/ask-for-help")
public class AskForHelpController {

    @Autowired
    private AskForHelpService askForHelpService;

    @Autowired
    private RestComponent restComponent;

    @PostMapping("/get-pending-ask-for-help-by-student-id")
    ResponseEntity<AskForHelpDTO> getPendingAskForHelpByStudentId(@RequestBody GetAskForHelpByStudentIdRequest request) {
        List<AskForHelpDTO> askForHelpDTOS = this.askForHelpService.getAskForHelpByStudentId(request.getStudent_id());
        for (AskForHelpDTO askForHelpDTO : askForHelpDTOS) {
            SOSRequestDTO sosRequestDTO = this.restComponent.getSOSRequestByAskForHelpId(askForHelpDTO.getAsk_for_help_id());
            if(sosRequestDTO==null){
                return new ResponseEntity(askForHelpDTO, HttpStatus.OK);
            }
        }
        return new ResponseEntity(HttpStatus.OK);
    }

    @PostMapping("/get-ask-for-help-by-student-id")
    ResponseEntity<AskForHelpDTO> getAskForHelpByStudentId(@RequestBody GetAskForHelpByStudentIdRequest request) {
        List<AskForHelpDTO> askForHelpDTOS = this.askForHelpService.getAskForHelpByStudentId(request.getStudent_id());
        for (AskForHelpDTO askForHelpDTO : askForHelpDTOS) {
            SOSRequestDTO sosRequestDTO = this.restComponent.getSOSRequestByAskForHelpId(askForHelpDTO.getAsk_for_help_id());
            if(sosRequestDTO==null){
                return new ResponseEntity(askForHelpDTO, HttpStatus.OK);
            }
        }

        //below this check if the active sos question count is more than zero and the sos time is set between the current time

        // if the active sos question count is zero then sos is currently not set by the teacher
        Student student = this.restComponent.getStudentById(request.getStudent_id());

        long activeSOSQuestionCount = this.restComponent.getActiveSOSQuestionCount();

        if(activeSOSQuestionCount<=0) {
            return new ResponseEntity(HttpStatus.OK);
        }

//        even if sos questionds are set then this check is also necessary to find out if the sos is currently
//                set by the teacher or not
        SOSTimeDTO sosTimeDTO = this.restComponent.getSOSTimeBySchoolId(student.getSchool_id());
        //check the current time is between from and to time
        if(sosTimeDTO==null || !sosTimeDTO.getFrom_time().before(new Date()) || !sosTimeDTO.getTo_time().after(new Date())){
            return new ResponseEntity(HttpStatus.OK);
        }

        //get get ask for help moods of the teacher
        List<MoodDTO> askForHelpMoods = this.restComponent.getAskForHelpMoods();

        // if the moods length is less than 3 or moods does not match the condition defined in the list then return
        List<MoodUpdateDTO> lastThreeMoodsByStudentId = this.restComponent.getLastThreeMoodsByStudentId(request.getStudent_id());

        if(AppUtils.isNullOrEmpty(lastThreeMoodsByStudentId) || lastThreeMoodsByStudentId.size()!=3){
            return new ResponseEntity(HttpStatus.OK);
        }
        long mood_update_id_last = lastThreeMoodsByStudentId.get(2).getMood_update_id();


        // skip if the first ask for help already covers these mood updates
        if( (!AppUtils.isNullOrEmpty(askForHelpDTOS)) && (askForHelpDTOS.get(0).getMood_update_id()>=mood_update_id_last)){
            return new ResponseEntity(HttpStatus.OK);
        }
        // now check if all the last three moods available in the list or not
        for (MoodUpdateDTO moodUpdateDTO : lastThreeMoodsByStudentId) {
            boolean found = false;
            for (MoodDTO moodDTO : askForHelpMoods) {
                if( moodUpdateDTO.getMood_id()==moodDTO.getMood_id()){
                    found = true;
                    break;
                }
            }

            if(found==false){
                return new ResponseEntity(HttpStatus.OK);
            }
        }

        // if all the three moods match the condition then create an ask for help with the mood update id of the first of the last three moods
        return  new ResponseEntity( this.askForHelpService.create(request.getStudent_id() , lastThreeMoodsByStudentId.get(0).getMood_update_id()), HttpStatus.OK);
    }

    @PostMapping("/set-sos-request-id")
    ResponseEntity<AskForHelpDTO> setSOSRequestId(@RequestBody SetSOSRequestIdRequest request) {
        return new ResponseEntity( this.askForHelpService.setSOSRequestId(request.getAsk_for_help_id() ,request.getSos_request_id()), HttpStatus.OK);
    }



    @PostMapping("/get-ask-for-help-by-id")
    ResponseEntity<AskForHelpDTO> getAskForHelpById(@RequestBody GetAskForHelpByIdRequest request) {
        return new ResponseEntity(this.askForHelpService.getAskForHelpById(request.getAsk_for_help_id()), HttpStatus.OK);
    }

    @PostMapping("/get-by-student-id-and-school-id")
    ResponseEntity<AskForHelpWrapper> getByStudentIdAndSchoolId(@RequestBody GetByStudentAndSchoolIdRequest request) {
        return new ResponseEntity(this.askForHelpService.getByStudentIdAndSchoolId(request.getStudent_id(), request.getSchool_id()), HttpStatus.OK);
    }




}
