/*
 * Implements category reads and writes over JdbcTemplate, turning each row into a CategoryDTO
 * through mapRow. The paged search builds its SQL by hand in three parts: an optional LIKE filter,
 * an ORDER BY whose properties pass through AppUtils.sortColumn with SORTABLE_COLUMNS, then LIMIT
 * and OFFSET. A separate count query with the same filter supplies the page total. create and
 * update re-read the row through findById.
 */
package com.fenvidor.focus.server.category.repository;

import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.language.Language;
import com.fenvidor.focus.server.utils.AppUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.dao.EmptyResultDataAccessException;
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
 * Plain JDBC access to the category table.
 */
@Repository
public class CategoryRepositoryImpl implements CategoryRepository {
    /**
     * Column names cannot be bound as parameters: a caller's sort property must be one of these.
     */
    private static final Set<String> SORTABLE_COLUMNS = Set.of("category_id", "category_name", "category_name_es", "status");

    private final JdbcTemplate jdbcTemplate;

    public CategoryRepositoryImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * getBoolean maps a SQL NULL status to false, so a DTO read from the table never carries a
     * null status.
     */
    private static CategoryDTO mapRow(ResultSet rs, int i) throws SQLException {
        return new CategoryDTO(rs.getLong("category_id"), rs.getString("category_name"),
                rs.getString("category_name_es"), rs.getBoolean("status"));
    }

    @Override
    public List<CategoryDTO> findAll() {
        // Ordering by id keeps the listing stable from call to call.
        return jdbcTemplate.query("SELECT * FROM category ORDER BY category_id", CategoryRepositoryImpl::mapRow);
    }

    @Override
    public CategoryDTO findById(long category_id) {
        // queryForObject throws EmptyResultDataAccessException on zero rows; catching it turns an
        // unknown id into null.
        try {
            return jdbcTemplate.queryForObject("SELECT * FROM category WHERE category_id = ?",
                    CategoryRepositoryImpl::mapRow, category_id);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    @Override
    public Page<CategoryDTO> findPageByCategoryName(String category_name, Pageable pageable) {
        // args collects the bound parameters in the order their placeholders appear. The same list
        // serves both the count query and the page query.
        List<Object> args = new ArrayList<>();
        String where = "";
        if (!isNullOrEmpty(category_name)) {
            // The name is searched in the column of the request language.
            where = (Language.isSpanish() ? "WHERE category_name_es" : "WHERE category_name") + " LIKE CONCAT('%', ?, '%') ";
            args.add(category_name);
        }
        // The count uses the same where clause and arguments as the page query, so total covers
        // every match, not just this page. A null count is treated as 0 below.
        Integer total = jdbcTemplate.queryForObject("SELECT count(1) FROM category " + where,
                Integer.class, args.toArray());

        StringBuilder sql = new StringBuilder("SELECT * FROM category ").append(where);
        String separator = "ORDER BY ";
        // Each sort order appends one column, taken from AppUtils.sortColumn with the allowed set,
        // plus a literal direction. With no sort orders, no ORDER BY is written.
        for (Sort.Order order : pageable.getSort()) {
            sql.append(separator).append(AppUtils.sortColumn(SORTABLE_COLUMNS, order.getProperty())).append(order.isDescending() ? " DESC" : " ASC");
            separator = ", ";
        }
        // Page size and offset come from Pageable as numbers and are appended as text. For
        // example, page 2 of size 10 gives LIMIT 10 OFFSET 20.
        sql.append(" LIMIT ").append(pageable.getPageSize()).append(" OFFSET ").append(pageable.getOffset());
        List<CategoryDTO> categories = jdbcTemplate.query(sql.toString(), CategoryRepositoryImpl::mapRow, args.toArray());
        return new PageImpl<>(categories, pageable, total == null ? 0 : total);
    }

    @Override
    public List<CategoryDTO> findByIds(List<Long> ids) {
        // Returning early avoids an empty IN(), which is invalid SQL.
        if (isNullOrEmpty(ids)) {
            return new ArrayList<>();
        }
        // One placeholder per id: three ids give ?,?,? and the list is bound in the same order.
        String inSql = String.join(",", Collections.nCopies(ids.size(), "?"));
        return jdbcTemplate.query("SELECT * FROM category WHERE category_id IN(" + inSql + ") ORDER BY category_id",
                CategoryRepositoryImpl::mapRow, ids.toArray());
    }

    @Override
    public CategoryDTO create(String category_name, String category_name_es, Boolean status) {
        KeyHolder holder = new GeneratedKeyHolder();
        jdbcTemplate.update(connection -> {
            PreparedStatement ps = connection.prepareStatement(
                    "INSERT INTO category (category_name, category_name_es, status) VALUES (?,?,?)",
                    Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, category_name);
            ps.setString(2, category_name_es);
            // setObject lets a null status be written as SQL NULL, which setBoolean cannot
            // express.
            ps.setObject(3, status);
            return ps;
        }, holder);
        // The generated key is used to re-read the row, so the returned DTO is the stored row. A
        // missing key throws NullPointerException.
        return findById(Objects.requireNonNull(holder.getKey()).longValue());
    }

    @Override
    public CategoryDTO update(long category_id, String category_name, String category_name_es, Boolean status) {
        jdbcTemplate.update("UPDATE category SET category_name = ?, category_name_es = ?, status = ? WHERE category_id = ?",
                category_name, category_name_es, status, category_id);
        // Returns null when no row has this id, since the update then changes nothing.
        return findById(category_id);
    }

    @Override
    public void deleteById(long category_id) {
        jdbcTemplate.update("DELETE FROM category WHERE category_id = ?", category_id);
    }
}
