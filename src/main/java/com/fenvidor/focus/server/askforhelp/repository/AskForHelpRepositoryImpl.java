/*
 * Reads and writes ask_for_help rows through JdbcTemplate and maps every result with mapRow.
 * create and setSOSRequestId both end by re-reading the row through findById, so callers get the
 * stored state rather than the values they passed in.
 */
package com.fenvidor.focus.server.askforhelp.repository;

import com.fenvidor.focus.server.askforhelp.dto.AskForHelpDTO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

/**
 * Plain JDBC access to the ask_for_help table.
 */
@Repository
public class AskForHelpRepositoryImpl implements AskForHelpRepository {
    private final JdbcTemplate jdbcTemplate;

    public AskForHelpRepositoryImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Copies only the four id columns. created_at and updated_at stay in the table and are not
     * carried into the DTO.
     */
    private static AskForHelpDTO mapRow(ResultSet rs, int i) throws SQLException {
        return AskForHelpDTO.builder()
                .ask_for_help_id(rs.getLong("ask_for_help_id"))
                .student_id(rs.getLong("student_id"))
                .mood_update_id(rs.getLong("mood_update_id"))
                .sos_request_id(rs.getLong("sos_request_id"))
                .build();
    }

    @Override
    public AskForHelpDTO create(long student_id, long mood_update_id) {
        // sos_request_id starts as the literal 0, meaning no SOS request is linked yet.
        String SQL = "INSERT INTO ask_for_help (student_id, mood_update_id, sos_request_id, created_at, updated_at) "
                + "VALUES (?,?,0,?,?)";
        KeyHolder holder = new GeneratedKeyHolder();
        // One timestamp fills both created_at and updated_at, so a fresh row has them equal.
        Timestamp now = Timestamp.valueOf(LocalDateTime.now());
        jdbcTemplate.update(connection -> {
            PreparedStatement ps = connection.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
            ps.setLong(1, student_id);
            ps.setLong(2, mood_update_id);
            ps.setTimestamp(3, now);
            ps.setTimestamp(4, now);
            return ps;
        }, holder);
        // RETURN_GENERATED_KEYS makes the holder receive the new identity. requireNonNull throws
        // NullPointerException if the driver returned no key.
        return findById(Objects.requireNonNull(holder.getKey()).longValue());
    }

    @Override
    public List<AskForHelpDTO> findByStudentIdOrderByCreatedAtDESC(long student_id) {
        // The id breaks ties between rows created within the same second.
        String SQL = "SELECT * FROM ask_for_help WHERE student_id = ? ORDER BY created_at DESC, ask_for_help_id DESC";
        return jdbcTemplate.query(SQL, AskForHelpRepositoryImpl::mapRow, student_id);
    }

    @Override
    public AskForHelpDTO setSOSRequestId(long ask_for_help_id, long sos_request_id) {
        String SQL = "UPDATE ask_for_help SET sos_request_id = ?, updated_at = ? WHERE ask_for_help_id = ?";
        jdbcTemplate.update(SQL, sos_request_id, Timestamp.valueOf(LocalDateTime.now()), ask_for_help_id);
        // An id that matches no row updates nothing, and this read then returns null.
        return findById(ask_for_help_id);
    }

    @Override
    public AskForHelpDTO findById(long ask_for_help_id) {
        String SQL = "SELECT * FROM ask_for_help WHERE ask_for_help_id = ?";
        // Using query with findFirst avoids the exception that queryForObject raises on zero rows,
        // so an absent id gives null.
        return jdbcTemplate.query(SQL, AskForHelpRepositoryImpl::mapRow, ask_for_help_id).stream().findFirst().orElse(null);
    }
}
