/*
 * Gives StudentPushNotification the standard JpaRepository save, find and delete operations keyed
 * by its Long id, and adds no queries of its own.
 */
package com.fenvidor.focus.server.studentpushnotification.repository;

import com.fenvidor.focus.server.studentpushnotification.entity.StudentPushNotification;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StudentPushNotificationRepository extends JpaRepository<StudentPushNotification, Long> {
}
