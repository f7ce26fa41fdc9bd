/*
 * Spring Data repository for Message entities, adding one query that fetches a single row.
 */
package com.fenvidor.focus.server.message.repository;

import com.fenvidor.focus.server.message.enity.Message;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface MessageRepository extends JpaRepository<Message, Long> {
    /**
     * Native MySQL-style LIMIT offset,count returns the row with the lowest message_id; with an
     * empty table Spring Data returns null.
     */
    @Query(value = "SELECT * FROM message ORDER BY message_id ASC LIMIT 0, 1", nativeQuery = true)
    Message getMessage();
}
