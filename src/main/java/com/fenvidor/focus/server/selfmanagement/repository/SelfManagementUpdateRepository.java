/*
 * Spring Data repository for SelfManagementUpdate, with a paged JPQL lookup by student. Two native
 * queries list updates of one student or of several between two dates, oldest first.
 */
package com.fenvidor.focus.server.selfmanagement.repository;

import com.fenvidor.focus.server.selfmanagement.entity.SelfManagementUpdate;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

/**
 * The date filters compare days: a row of any time on the to date counts.
 */
@Repository
public interface SelfManagementUpdateRepository extends JpaRepository<SelfManagementUpdate, Long> {
    /**
     * The JPQL names the entity field student_id; Pageable supplies the paging and the sort.
     */
    @Query("SELECT s FROM SelfManagementUpdate s WHERE s.student_id = ?1")
    Page<SelfManagementUpdate> findByStudentId(long studentId, Pageable pageable);

    /**
     * The dates come in as strings, and the database's DATE function parses them, so their format
     * must be one it accepts.
     */
    @Query(value = "SELECT * FROM self_management_update WHERE student_id = ?1 "
            + "AND DATE(created_at) BETWEEN DATE(?2) AND DATE(?3) ORDER BY created_at", nativeQuery = true)
    List<SelfManagementUpdate> findByStudentIdAndDates(Long studentId, String fromDate, String endDate);

    /**
     * The collection expands into the IN list; the service returns early on an empty one, so IN ()
     * is never built.
     */
    @Query(value = "SELECT * FROM self_management_update WHERE student_id IN (?1) "
            + "AND DATE(created_at) BETWEEN DATE(?2) AND DATE(?3) ORDER BY created_at", nativeQuery = true)
    List<SelfManagementUpdate> findByStudentIdsAndDates(Collection<Long> studentIds, Date fromDate, Date toDate);
}
