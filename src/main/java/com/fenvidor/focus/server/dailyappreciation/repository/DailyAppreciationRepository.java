/*
 * Spring Data JPA repository for daily appreciation rows.
 */
package com.fenvidor.focus.server.dailyappreciation.repository;

import com.fenvidor.focus.server.dailyappreciation.entity.DailyAppreciation;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface DailyAppreciationRepository extends JpaRepository<DailyAppreciation, Long> {
    /**
     * A native query that returns every row of one student in no guaranteed order. An unknown
     * student gives an empty list.
     */
    @Query(value = "SELECT * FROM daily_appreciation WHERE student_id = ?1", nativeQuery = true)
    List<DailyAppreciation> findByStudent(long student_id);
}
