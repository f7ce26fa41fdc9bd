/*
 * REST endpoints under api/fcm that send push notifications to per-account Firebase topics, each
 * call first passing the Authorization header to AuthService. The first endpoint takes a
 * ready-made notification list, stamps a topic on each entry and forwards the list. The second
 * finds the target students, optionally keeps only those eligible for a socio-emotional test,
 * optionally saves StudentPushNotification rows and sends real-time messages, then builds one DTO
 * per student and sends them all through PushNotificationService. Topic names are built the same
 * way in every path, from the account id plus the configured suffix.
 */
package com.fenvidor.focus.server.fcm.controller;

import com.fenvidor.focus.server.auth.model.Message;
import com.fenvidor.focus.server.auth.service.AuthService;
import com.fenvidor.focus.server.fcm.dto.PushNotificationDTO;
import com.fenvidor.focus.server.fcm.request.SendFirebasePushNotificationRequest;
import com.fenvidor.focus.server.fcm.request.SendPushNotificationRequest;
import com.fenvidor.focus.server.fcm.service.PushNotificationService;
import com.fenvidor.focus.server.group.service.ClassService;
import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.notification.model.NotificationType;
import com.fenvidor.focus.server.rest.RestComponent;
import com.fenvidor.focus.server.socioemotionaltestresult.service.SocioEmotionalTestService;
import com.fenvidor.focus.server.standard.entity.Standard;
import com.fenvidor.focus.server.standard.repository.StandardJPARepository;
import com.fenvidor.focus.server.student.repository.StudentRepository;
import com.fenvidor.focus.server.student.view.StudentView;
import com.fenvidor.focus.server.studentpushnotification.entity.StudentPushNotification;
import com.fenvidor.focus.server.studentpushnotification.repository.StudentPushNotificationRepository;
import com.fenvidor.focus.server.utils.AppUtils;
import com.fenvidor.focus.server.websocket.service.RealTimeMessageService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@CrossOrigin(origins = "http://localhost:8383")
@RestController
@RequestMapping("api/fcm")
public class PushNotificationController {

    /**
     * Suffix appended after "_NOTIFICATION" in every topic; with account 42 and suffix "X" the
     * topic is "CLYMB_42_NOTIFICATIONX".
     */
    @Value("${app.firebase.topic}")
    private  String appFirebaseTopic;

    private final  RestComponent restComponent;
    private final PushNotificationService pushNotificationService;
    private final StudentPushNotificationRepository studentPushNotificationRepository;
    private final RealTimeMessageService realTimeMessageService;
    private final StudentRepository studentRepository;
    private final SocioEmotionalTestService socioEmotionalTestService;
    private final ClassService classService;
    private final MessageService messageService;
    private final StandardJPARepository standardRepository;
    private final AuthService authService;

    /**
     * Every collaborator is injected through the constructor, so the fields stay final.
     */
    public PushNotificationController(RestComponent restComponent,
                                      PushNotificationService pushNotificationService,
                                      StudentPushNotificationRepository studentPushNotificationRepository,
                                      RealTimeMessageService realTimeMessageService,
                                      StudentRepository studentRepository,
                                      SocioEmotionalTestService socioEmotionalTestService,
                                      ClassService classService,
                                      MessageService messageService,
                                      StandardJPARepository standardRepository,
                                      AuthService authService) {
        this.restComponent = restComponent;
        this.pushNotificationService = pushNotificationService;
        this.studentPushNotificationRepository = studentPushNotificationRepository;
        this.realTimeMessageService = realTimeMessageService;
        this.studentRepository = studentRepository;
        this.socioEmotionalTestService = socioEmotionalTestService;
        this.classService = classService;
        this.messageService = messageService;
        this.standardRepository = standardRepository;
        this.authService = authService;
    }

    @PostMapping("/send/firebase/notification")
    public ResponseEntity<Message> sendFirebasePushNotification(@RequestHeader("Authorization") String token,
                                                                @RequestBody SendFirebasePushNotificationRequest request) {
        authService.isAuthenticated(token);
        // A null or empty list yields 404 before any topic is set or anything is sent.
        if (AppUtils.isNullOrEmpty(request.getPush_notifications())) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "Push Notification List Not Found!");
        }

        // Overwrites whatever topic the client sent, changing the DTOs in place so that the same
        // list goes to the service.
        for (PushNotificationDTO pushNotification :  request.getPush_notifications()) {
            String topic = "CLYMB_" + pushNotification.getAccount_id()  + "_NOTIFICATION" + appFirebaseTopic;
            pushNotification.setTopic(topic);
        }


        pushNotificationService.sendPushNotifications(request.getPush_notifications());

        Message message = new Message();
        message.setMessage(messageService.getMessage("notification.has.been.sent"));

        return new ResponseEntity<>(message, HttpStatus.OK);
    }

    /**
     * Sends one notification to a resolved set of students, with optional persistence and
     * real-time delivery.
     */
    @PostMapping("/student/send/notification")
    public ResponseEntity<Message> sendDataNotification(@RequestHeader("Authorization") String token,
                                                        @RequestBody SendPushNotificationRequest request) {
        authService.isAuthenticated(token);
        List<StudentView> studentViews;

        // Targets are chosen by precedence: class_id wins over instructor_id, which wins over ids;
        // with none of them given, or an empty ids list, every student is targeted.
        if (request.getClass_id() != null) {
            studentViews = classService.findStudentsByClassId(request.getClass_id());
        } else if (request.getInstructor_id() != null) {
            studentViews = studentRepository.findByInstructorId(request.getInstructor_id());
        } else if (request.getIds() != null && !request.getIds().isEmpty()) {
            studentViews = studentRepository.findByStudentIds(request.getIds());
        } else {
            studentViews = studentRepository.findAllOrderById();
        }

        // An empty target set gives 404 with a localized message, before anything is saved or
        // sent.
        if (AppUtils.isNullOrEmpty(studentViews)) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("students.are.not.found"));
        }

        // Only socio-emotional test notifications narrow the audience; any other screen type goes
        // to every resolved student.
        if (request.getPush_notification() != null &&
                request.getPush_notification().getScreen_type() != null &&
                request.getPush_notification().getScreen_type().equals(NotificationType.SOCIO_EMOTIONAL_TEST)) {

            studentViews = studentViews.stream()
                    .filter(studentView -> {
                        // Makes one standard lookup per student, so the cost grows with the size
                        // of the audience.
                        Standard standard = standardRepository.findByStandardId(studentView.getStandard_id());
                        // Keeps a student only if the standard exists, its id is positive and its
                        // name is not in the service's exempt list.
                        return standard != null && studentView.getStandard_id() > 0 && !socioEmotionalTestService.getStandardNamesWhichNotNeedSocioEmotionalTest().contains(standard.getStandard_name());
                    })
                    .collect(Collectors.toList());

            // With no eligible students the endpoint still reports success, but it saves, flags
            // and sends nothing.
            if (studentViews.isEmpty()) {
                Message message = new Message();
                message.setMessage(messageService.getMessage("notification.has.been.sent"));
                return new ResponseEntity<>(message, HttpStatus.OK);
            }

            // Flags the eligible students for a forced assessment before any notification is saved
            // or sent.
            restComponent.setShouldForceSocioEmotionalAssessment(studentViews.stream().map(StudentView::getStudent_id).collect(Collectors.toList()), true);
        }

        List<PushNotificationDTO> pushNotificationDTOS = new ArrayList<>();

        // getStudentPushNotification reads getPush_notification() unchecked, so this branch needs
        // a non-null notification.
        if (request.isSaveToDB()) {
            // Broadcast case: no ids, class or instructor, and a screen type present that is not
            // the socio-emotional test; it stores one shared row instead of one per student.
            if (AppUtils.isNullOrEmpty(request.getIds())
                    && request.getClass_id() == null
                    && request.getInstructor_id() == null
                    && request.getPush_notification() != null
                    && request.getPush_notification().getScreen_type() != null
                    && !request.getPush_notification().getScreen_type().equals(NotificationType.SOCIO_EMOTIONAL_TEST)) {
                // The shared row is stored with student_id 0.
                StudentPushNotification studentPushNotification =  getStudentPushNotification(0, request);
                // Saved before the loop below, which reads the id and createdAt from this same
                // object.
                studentPushNotificationRepository.save(studentPushNotification);
                // Queries all students again instead of reusing studentViews; these fresh results
                // drive the real-time messages and DTOs.
                List<StudentView>  studentViewList = studentRepository.findAllOrderById();
                sendRealTimeNotificationToAllStudents(studentViewList,studentPushNotification.getTitle(), studentPushNotification.getMessage());

                // Every DTO points at the one shared row through notification_id.
                for (StudentView studentView : studentViewList ) {
                    PushNotificationDTO push_notification = PushNotificationDTO.builder()
                            .push_notification_id(0L)
                            .account_id(studentView.getAccount_id())
                            .notification_id(studentPushNotification.getStudent_push_notification_id())
                            .topic( "CLYMB_" + studentView.getAccount_id()  + "_NOTIFICATION" + appFirebaseTopic)
                            .title(studentPushNotification.getTitle())
                            .message(studentPushNotification.getMessage())
                            .title_es(studentPushNotification.getTitle_es())
                            .message_es(studentPushNotification.getMessage_es())
                            .screen_type(studentPushNotification.getNotification_type())
                            .language(studentView.getLanguage())
                            .createdAt(studentPushNotification.getCreatedAt())
                            .build();

                    pushNotificationDTOS.add(push_notification);
                }
            } else {
                // Saves one row per targeted student, so each DTO carries its own notification_id.
                for (StudentView studentView : studentViews) {
                    StudentPushNotification studentPushNotification =  getStudentPushNotification(studentView.getStudent_id(), request);
                    studentPushNotificationRepository.save(studentPushNotification);
                    PushNotificationDTO push_notification = PushNotificationDTO.builder()
                            .push_notification_id(0L)
                            .account_id(studentView.getAccount_id())
                            .notification_id(studentPushNotification.getStudent_push_notification_id())
                            .topic( "CLYMB_" + studentView.getAccount_id()  + "_NOTIFICATION" + appFirebaseTopic)
                            .title(studentPushNotification.getTitle())
                            .message(studentPushNotification.getMessage())
                            .title_es(studentPushNotification.getTitle_es())
                            .message_es(studentPushNotification.getMessage_es())
                            .screen_type(studentPushNotification.getNotification_type())
                            .language(studentView.getLanguage())
                            .createdAt(studentPushNotification.getCreatedAt())
                            .build();

                    pushNotificationDTOS.add(push_notification);
                }
                // Real-time messages go out only after every row is saved, using the title and
                // message from the request.
                sendRealTimeNotificationToAllStudents(studentViews,request.getPush_notification().getTitle(), request.getPush_notification().getMessage());
            }
            // Flags new notifications using the first lookup's student list, even in the broadcast
            // case that sent to a refetched list.
            restComponent.setNewNotificationsForStudent(studentViews.stream().map(StudentView::getStudent_id).collect(Collectors.toList()), true);
        } else {
            // Nothing is persisted here, so notification_id is 0 and createdAt comes straight from
            // the request.
            for (StudentView studentView : studentViews) {
                PushNotificationDTO push_notification = PushNotificationDTO.builder()
                        .push_notification_id(0L)
                        .account_id(studentView.getAccount_id())
                        .notification_id(0L)
                        .topic( "CLYMB_" + studentView.getAccount_id()  + "_NOTIFICATION" + appFirebaseTopic)
                        .title(request.getPush_notification().getTitle())
                        .message(request.getPush_notification().getMessage())
                        .title_es(request.getPush_notification().getTitle_es())
                        .message_es(request.getPush_notification().getMessage_es())
                        .screen_type(request.getPush_notification().getScreen_type())
                        .language(studentView.getLanguage())
                        .createdAt(request.getPush_notification().getCreatedAt())
                        .build();

                pushNotificationDTOS.add(push_notification);
            }
        }

        // Any send failure becomes 409 with the exception text; rows saved, flags set and
        // real-time messages sent earlier are not undone here.
        try {
            pushNotificationService.sendPushNotifications(pushNotificationDTOS);
        } catch (Exception e) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, e.getMessage());
        }

        Message message = new Message();
        message.setMessage(messageService.getMessage("notification.has.been.sent"));

        return new ResponseEntity<>(message, HttpStatus.OK);
    }

    /**
     * Copies the type, title and message in both languages from the request; it sets no createdAt
     * itself.
     */
    private static StudentPushNotification getStudentPushNotification(long student_id, SendPushNotificationRequest request) {
        StudentPushNotification studentPushNotification = new StudentPushNotification();
        studentPushNotification.setStudent_id(student_id);
        studentPushNotification.setNotification_type(request.getPush_notification().getScreen_type());
        studentPushNotification.setTitle(request.getPush_notification().getTitle());
        studentPushNotification.setMessage(request.getPush_notification().getMessage());
        studentPushNotification.setTitle_es(request.getPush_notification().getTitle_es());
        studentPushNotification.setMessage_es(request.getPush_notification().getMessage_es());

        return studentPushNotification;
    }

    /**
     * Sends a real-time title and message to each of the given students
     */
    private void sendRealTimeNotificationToAllStudents(List<StudentView> studentViews, String title, String message) {
        // Each send has its own try, so one failing student only prints a stack trace and the loop
        // goes on with the rest.
        for (StudentView studentView : studentViews) {
            try {
                realTimeMessageService.sendTitleAndMessage(studentView.getStudent_id(), title, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
