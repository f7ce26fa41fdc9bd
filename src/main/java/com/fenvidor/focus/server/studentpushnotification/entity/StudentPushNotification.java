/*
 * JPA entity recording a push notification for a student, with its type and with English and
 * Spanish titles and messages; the database generates the id, and Hibernate stamps the creation
 * time.
 */
package com.fenvidor.focus.server.studentpushnotification.entity;

import com.fenvidor.focus.server.notification.model.NotificationType;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;
import org.hibernate.annotations.CreationTimestamp;

@Entity
@Data
public class StudentPushNotification {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long student_push_notification_id;
    private long student_id;
    /**
     * Stored by enum constant name, so renaming a NotificationType constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    private NotificationType notification_type;
    private String title;
    private String message;
    private String title_es;
    private String message_es;
    /**
     * Hibernate sets this to the insert time when the row is first saved.
     */
    @CreationTimestamp
    private Date createdAt;
}
