/*
 * Reads streak rows with plain JDBC and maps each row onto StreakDTO by matching column names to
 * bean properties. It offers one lookup by id and two lists, one filtered by type and one of every
 * row, both ordered by streak_id ascending.
 */
package com.fenvidor.focus.server.streak.repository;

import com.fenvidor.focus.server.streak.dto.StreakDTO;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class StreakRepositoryImpl implements StreakRepository {
    /**
     * Built once and shared by all three queries.
     */
    private static final RowMapper<StreakDTO> MAPPER = new BeanPropertyRowMapper<>(StreakDTO.class);

    private final JdbcTemplate jdbcTemplate;

    public StreakRepositoryImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public StreakDTO findByStreakId(long streak_id) {
        List<StreakDTO> streaks = jdbcTemplate.query("SELECT * FROM streak WHERE streak_id = ?", MAPPER, streak_id);
        // query returns an empty list when no row matches, so an unknown id yields null rather
        // than an exception; if several rows matched, the first one is returned.
        return streaks.isEmpty() ? null : streaks.get(0);
    }

    @Override
    public List<StreakDTO> findByStreakType(String type) {
        return jdbcTemplate.query("SELECT * FROM streak WHERE type = ? ORDER BY streak_id", MAPPER, type);
    }

    @Override
    public List<StreakDTO> findByStreaksOrderByStreakIdASC() {
        return jdbcTemplate.query("SELECT * FROM streak ORDER BY streak_id ASC", MAPPER);
    }
}
