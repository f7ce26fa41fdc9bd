/*
 * Spring Data repository for Standard with one JPQL lookup by id.
 */
package com.fenvidor.focus.server.standard.repository;

import com.fenvidor.focus.server.standard.entity.Standard;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface StandardJPARepository extends JpaRepository<Standard, Long> {
    /**
     * Returns null, not an Optional, when no row matches, because Spring Data gives null for a
     * missing single entity.
     */
    @Query("SELECT s FROM Standard s WHERE s.standard_id = :standard_id")
    Standard findByStandardId(@Param("standard_id") long standard_id);
}
