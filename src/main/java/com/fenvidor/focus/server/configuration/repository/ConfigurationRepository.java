/*
 * Spring Data JPA repository for configuration rows.
 */
package com.fenvidor.focus.server.configuration.repository;

import com.fenvidor.focus.server.configuration.entity.Configuration;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface ConfigurationRepository extends JpaRepository<Configuration, Long> {
    /**
     * LIMIT 0, 1 keeps only the row with the lowest configuration_id. An empty table gives null.
     */
    @Query(value = "SELECT * FROM configuration ORDER BY configuration_id ASC LIMIT 0, 1", nativeQuery = true)
    Configuration getConfiguration();
}
