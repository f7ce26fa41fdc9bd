/*
 * Builds sub-mood listings as mutable maps. One query selects the sub-moods linked to a mood and
 * standard, and each of them then gets feels_like and looks_like lists, built from the two link
 * repositories plus one text lookup per link. getAllSubMoods instead maps every sub_mood row onto
 * SubMoodDTO.
 */
package com.fenvidor.focus.server.submood.service;

import com.fenvidor.focus.server.submood.dto.SubMoodDTO;
import com.fenvidor.focus.server.submoodandfeelslike.repository.SubMoodAndFeelsLikeRepository;
import com.fenvidor.focus.server.submoodandlookslike.repository.SubMoodAndLooksLikeRepository;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * A sub-mood belongs to a mood and standard through its sub_mood_and_feels_like and
 * sub_mood_and_looks_like rows; their feels_like_id and looks_like_id name the texts.
 */
@Service
public class SubMoodServiceImpl implements SubMoodService {

    /**
     * Used both for the sub-mood query and for each text lookup inside the loop.
     */
    private final JdbcTemplate jdbcTemplate;
    private final SubMoodAndFeelsLikeRepository subMoodAndFeelsLikeRepository;
    private final SubMoodAndLooksLikeRepository subMoodAndLooksLikeRepository;

    public SubMoodServiceImpl(JdbcTemplate jdbcTemplate, SubMoodAndFeelsLikeRepository subMoodAndFeelsLikeRepository,
                              SubMoodAndLooksLikeRepository subMoodAndLooksLikeRepository) {
        this.jdbcTemplate = jdbcTemplate;
        this.subMoodAndFeelsLikeRepository = subMoodAndFeelsLikeRepository;
        this.subMoodAndLooksLikeRepository = subMoodAndLooksLikeRepository;
    }

    @Override
    public List<Map<String, Object>> getSubMoodsByMoodIdAndStandardId(long mood_id, long standard_id) {
        // UNION merges the ids from both link tables without duplicates, so a sub-mood linked
        // through both tables appears once. mood_id and standard_id are bound twice, once for each
        // UNION branch, in that order.
        List<Map<String, Object>> subMoods = jdbcTemplate.queryForList("SELECT sub_mood_id, sub_mood, sub_mood_es, color FROM sub_mood"
                        + " WHERE sub_mood_id IN (SELECT sub_mood_id FROM sub_mood_and_feels_like WHERE mood_id = ? AND standard_id = ?"
                        + " UNION SELECT sub_mood_id FROM sub_mood_and_looks_like WHERE mood_id = ? AND standard_id = ?) ORDER BY sub_mood_id",
                mood_id, standard_id, mood_id, standard_id);
        // The cost grows with the links: 3 sub-moods with 2 links of each kind take 1 sub-mood
        // query, 6 repository calls and 12 text queries.
        for (Map<String, Object> subMood : subMoods) {
            // The column comes back as whatever Number type the JDBC driver chooses, so it is
            // widened through Number rather than cast to Long.
            long sub_mood_id = ((Number) subMood.get("sub_mood_id")).longValue();
            // The maps from queryForList are mutable, so the lists are added in place. A link
            // whose feels_like_id has no feels_like row adds nothing, because its query returns an
            // empty list.
            subMood.put("feels_like", subMoodAndFeelsLikeRepository
                    .getSubMoodAndFeelsLikesByMoodIdAndStandardIdAndSubMoodId(mood_id, standard_id, sub_mood_id).stream()
                    .flatMap(f -> jdbcTemplate.queryForList("SELECT feels_like_id, feels_like, feels_like_es FROM feels_like WHERE feels_like_id = ?",
                            f.getFeels_like_id()).stream())
                    .collect(Collectors.toList()));
            // Works like the feels_like step, over the looks_like links and the looks_like table.
            subMood.put("looks_like", subMoodAndLooksLikeRepository
                    .getSubMoodAndLooksLikesByMoodIdAndStandardIdAndSubMoodId(mood_id, standard_id, sub_mood_id).stream()
                    .flatMap(l -> jdbcTemplate.queryForList("SELECT looks_like_id, looks_like, looks_like_es FROM looks_like WHERE looks_like_id = ?",
                            l.getLooks_like_id()).stream())
                    .collect(Collectors.toList()));
        }
        // Empty when no link row matches the mood and standard.
        return subMoods;
    }

    @Override
    public List<SubMoodDTO> getAllSubMoods() {
        // Columns are mapped onto SubMoodDTO properties by name.
        return jdbcTemplate.query("SELECT * FROM sub_mood ORDER BY sub_mood_id", new BeanPropertyRowMapper<>(SubMoodDTO.class));
    }
}
