/*
 * Implements SOSRequestRepository with hand-written SQL on JdbcTemplate. create inserts a row and
 * reads it back through findById by its generated key. The counts and the paged listing bind each
 * student id to a "?" of an IN list. The paged listing also adds optional date bounds, an ORDER BY
 * built from whitelisted columns, and LIMIT and OFFSET taken from the Pageable. mapRow turns every
 * row into an SOSRequestDTO.
 */
package com.fenvidor.focus.server.sosrequest.repository;

import com.fenvidor.focus.server.sosrequest.dto.SOSRequestDTO;
import com.fenvidor.focus.server.utils.AppUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;

import static com.fenvidor.focus.server.utils.AppUtils.isNullOrEmpty;

/**
 * Plain JDBC access to the sos_request table.
 */
@Repository
public class SOSRequestRepositoryImpl implements SOSRequestRepository {
    /**
     * Column names cannot be bind parameters, so a sort property goes through AppUtils.sortColumn
     * against this set before it enters the SQL text.
     */
    private static final Set<String> SORTABLE_COLUMNS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "sos_request_id", "student_id", "ask_for_help_id", "viewed", "viewed_by_school", "created_at")));

    private final JdbcTemplate jdbcTemplate;

    public SOSRequestRepositoryImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Reads the columns by name, so the column order of SELECT * does not matter; getTimestamp
     * keeps the time of day.
     */
    private static SOSRequestDTO mapRow(ResultSet rs, int i) throws SQLException {
        return SOSRequestDTO.builder()
                .sos_request_id(rs.getLong("sos_request_id"))
                .student_id(rs.getLong("student_id"))
                .ask_for_help_id(rs.getLong("ask_for_help_id"))
                .viewed(rs.getBoolean("viewed"))
                .viewed_by_school(rs.getBoolean("viewed_by_school"))
                .createdAt(rs.getTimestamp("created_at"))
                .build();
    }

    private static String placeholders(Set<Long> ids) {
        // Gives "?,?,?" for {7, 9, 12} and an empty string for an empty set, which is why every
        // caller checks for empty first.
        return String.join(",", Collections.nCopies(ids.size(), "?"));
    }

    @Override
    public SOSRequestDTO create(long student_id, long ask_for_help_id) {
        // A request not tied to an ask-for-help record (id zero or less) stores 0.
        String SQL = "INSERT INTO sos_request (student_id, ask_for_help_id, viewed, viewed_by_school, created_at) "
                + "VALUES (?,?,0,0,?)";
        KeyHolder holder = new GeneratedKeyHolder();
        // The statement is built by hand so that it can ask for generated keys, which the holder
        // then receives.
        jdbcTemplate.update(connection -> {
            PreparedStatement ps = connection.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
            ps.setLong(1, student_id);
            ps.setLong(2, Math.max(ask_for_help_id, 0));
            // The time comes from the application's clock in its default zone, not from the
            // database.
            ps.setTimestamp(3, Timestamp.valueOf(LocalDateTime.now()));
            return ps;
        }, holder);
        // requireNonNull throws if the driver returns no key. The re-read returns the stored flags
        // and time as the database holds them.
        return findById(Objects.requireNonNull(holder.getKey()).longValue());
    }

    @Override
    public SOSRequestDTO findById(long sos_request_id) {
        String SQL = "SELECT * FROM sos_request WHERE sos_request_id = ?";
        // At most one row can match the key; an empty result becomes null.
        return jdbcTemplate.query(SQL, SOSRequestRepositoryImpl::mapRow, sos_request_id).stream().findFirst().orElse(null);
    }

    /**
     * The flag is put into the SQL text, and the callers below pass only the literal column names
     * viewed and viewed_by_school.
     */
    private int countByStudentIds(String flag, Set<Long> student_ids) {
        if (isNullOrEmpty(student_ids)) {
            return 0;
        }
        // Counts the rows whose flag is still 0, meaning the request is not yet viewed by that
        // party.
        String SQL = "SELECT count(1) FROM sos_request WHERE " + flag + " = 0 AND student_id IN(" + placeholders(student_ids) + ")";
        // The ids are bound in the set's iteration order, one for each placeholder.
        Integer count = jdbcTemplate.queryForObject(SQL, Integer.class, student_ids.toArray());
        return count == null ? 0 : count;
    }

    @Override
    public int findNotViewedCountByStudentIds(Set<Long> student_ids) {
        return countByStudentIds("viewed", student_ids);
    }

    @Override
    public int findNotViewedCountForSchoolByStudentIds(Set<Long> student_ids) {
        return countByStudentIds("viewed_by_school", student_ids);
    }

    @Override
    public Page<SOSRequestDTO> findPageByStudentIds(Set<Long> student_ids, Date fromDate, Date toDate, Pageable pageable) {
        // No students, no requests; this also avoids an empty IN().
        if (isNullOrEmpty(student_ids)) {
            return new PageImpl<>(new ArrayList<>(), pageable, 0);
        }
        // The parameters are added in the same order as the placeholders they fill: the ids, then
        // fromDate if given, then toDate if given.
        List<Object> args = new ArrayList<>(student_ids);
        StringBuilder where = new StringBuilder("WHERE student_id IN(").append(placeholders(student_ids)).append(") ");
        // Both bounds are inclusive and compare full timestamps down to the millisecond, unlike
        // the day-based filters on self-management updates.
        if (fromDate != null) {
            where.append("AND created_at >= ? ");
            args.add(new Timestamp(fromDate.getTime()));
        }
        if (toDate != null) {
            where.append("AND created_at <= ? ");
            args.add(new Timestamp(toDate.getTime()));
        }
        // The count uses the same WHERE clause and parameters, so the total covers every match,
        // not just one page.
        Integer total = jdbcTemplate.queryForObject("SELECT count(1) FROM sos_request " + where, Integer.class, args.toArray());

        List<String> orders = new ArrayList<>();
        // Each order becomes a column and a direction. An unsorted Pageable adds no ORDER BY,
        // which leaves the row order to the database.
        for (Sort.Order order : pageable.getSort()) {
            orders.add(AppUtils.sortColumn(SORTABLE_COLUMNS, order.getProperty()) + (order.isDescending() ? " DESC" : " ASC"));
        }
        StringBuilder querySql = new StringBuilder("SELECT * FROM sos_request ").append(where);
        if (!orders.isEmpty()) {
            querySql.append("ORDER BY ").append(String.join(", ", orders)).append(" ");
        }
        // For page 2 with size 10 this appends LIMIT 10 OFFSET 20; both are numbers from the
        // Pageable, not user text.
        querySql.append("LIMIT ").append(pageable.getPageSize()).append(" OFFSET ").append(pageable.getOffset());
        List<SOSRequestDTO> content = jdbcTemplate.query(querySql.toString(), SOSRequestRepositoryImpl::mapRow, args.toArray());
        return new PageImpl<>(content, pageable, total == null ? 0 : total);
    }

    @Override
    public void updateViewed(long sos_request_id, boolean viewed) {
        // Sets the flag to the given value, so passing false marks a request unviewed again.
        jdbcTemplate.update("UPDATE sos_request SET viewed = ? WHERE sos_request_id = ?", viewed, sos_request_id);
    }

    @Override
    public void updateViewedForSchool(long sos_request_id, boolean viewed_by_school) {
        jdbcTemplate.update("UPDATE sos_request SET viewed_by_school = ? WHERE sos_request_id = ?", viewed_by_school, sos_request_id);
    }
}
