/*
 * Reads data_set rows with plain JDBC into DataSetDTOs. Both queries share the SELECT column list,
 * and mapRow turns the stored enum names back into AssessmentCategory and PVState.
 */
package com.fenvidor.focus.server.dataset.repository;

import com.fenvidor.focus.server.dataset.dto.DataSetDTO;
import com.fenvidor.focus.server.dataset.model.AssessmentCategory;
import com.fenvidor.focus.server.pvstate.model.PVState;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * Plain JDBC reads of data_set rows with their PV state.
 */
@Repository
public class DataSetCoreRepositoryImpl implements DataSetCoreRepository {
    /**
     * The string ends with a space so that a WHERE clause can be appended directly.
     */
    private static final String SELECT = "SELECT data_set_id, assessment_category, assessment_category_name, title, "
            + "sub_title, score, image, pv_state FROM data_set ";

    private final JdbcTemplate jdbcTemplate;

    public DataSetCoreRepositoryImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    private static DataSetDTO mapRow(ResultSet rs, int i) throws SQLException {
        // A NULL pv_state maps to null. assessment_category goes straight to valueOf, which throws
        // for a name that matches no constant.
        String pvState = rs.getString("pv_state");
        return DataSetDTO.builder()
                .data_set_id(rs.getLong("data_set_id"))
                .assessment_category(AssessmentCategory.valueOf(rs.getString("assessment_category")))
                .assessment_category_name(rs.getString("assessment_category_name"))
                .title(rs.getString("title"))
                .sub_title(rs.getString("sub_title"))
                .score(rs.getDouble("score"))
                .image(rs.getString("image"))
                .pv_state(pvState == null ? null : PVState.valueOf(pvState))
                .build();
    }

    @Override
    public List<DataSetDTO> findByIds(List<Long> data_set_ids) {
        // An empty IN () is invalid SQL, so null or empty input returns an empty list without
        // querying.
        if (data_set_ids == null || data_set_ids.isEmpty()) {
            return Collections.emptyList();
        }
        String in = String.join(",", Collections.nCopies(data_set_ids.size(), "?"));
        // There is no ORDER BY here, so rows come back in the database's order, not the order of
        // the given ids.
        return jdbcTemplate.query(SELECT + "WHERE data_set_id IN (" + in + ")", DataSetCoreRepositoryImpl::mapRow, data_set_ids.toArray());
    }

    @Override
    public List<DataSetDTO> findByAssessmentCategory(AssessmentCategory assessmentCategory) {
        // The category is bound by its name, matching how DataSet stores it as a string.
        return jdbcTemplate.query(SELECT + "WHERE assessment_category = ? ORDER BY data_set_id", DataSetCoreRepositoryImpl::mapRow, assessmentCategory.name());
    }
}
