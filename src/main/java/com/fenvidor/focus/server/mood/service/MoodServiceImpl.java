/*
 * Answers every mood query with SQL through JdbcTemplate, always ending in sort_index then mood_id
 * order, and maps rows onto MoodDTO by column name. Caller-supplied values are bound as
 * parameters, never spliced into the SQL. getAllEmotions calls getByStandardId once per standard.
 * getAllEmotionsAndSubEmotions calls getAllMoods and then runs one sub-mood query per mood, so
 * both methods issue more queries as the tables grow. No method writes to the database.
 */
package com.fenvidor.focus.server.mood.service;

import com.fenvidor.focus.server.data.model.EmotionCountAndAverage;
import com.fenvidor.focus.server.data.model.EmotionsByStandards;
import com.fenvidor.focus.server.mood.dto.MoodDTO;
import com.fenvidor.focus.server.submood.model.SubMoodOccurrence;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import static com.fenvidor.focus.server.utils.AppUtils.isNullOrEmpty;

/**
 * Moods come from the mood table in sort_index order; a mood belongs to a standard, and a sub-mood
 * to a mood, through the sub_mood_and_feels_like and sub_mood_and_looks_like rows.
 */
@Service
public class MoodServiceImpl implements MoodService {

    /**
     * SELECT_MOODS ends with a space and ORDER_MOODS starts with one, so the pieces join into
     * valid SQL with or without a WHERE clause between them.
     */
    private static final String SELECT_MOODS = "SELECT * FROM mood ";
    /**
     * mood_id breaks ties between moods with equal sort_index, which keeps their order the same
     * from call to call.
     */
    private static final String ORDER_MOODS = " ORDER BY sort_index, mood_id";

    private final JdbcTemplate jdbcTemplate;
    /**
     * Built once and reused by every MoodDTO query in this class.
     */
    private final BeanPropertyRowMapper<MoodDTO> moodMapper = new BeanPropertyRowMapper<>(MoodDTO.class);

    public MoodServiceImpl(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public List<MoodDTO> getAskForHelpMoods() {
        return jdbcTemplate.query(SELECT_MOODS + "WHERE ask_for_help = TRUE" + ORDER_MOODS, moodMapper);
    }

    @Override
    public List<MoodDTO> getMoodsByIds(List<Long> ids) {
        // Returns early because an empty "IN ()" would be invalid SQL; null is treated the same as
        // empty.
        if (isNullOrEmpty(ids)) {
            return Collections.emptyList();
        }
        // One placeholder per id. For ids [4, 9, 2] this builds "?,?,?" and binds 4, 9, 2. Results
        // still come back in sort_index order rather than in the order of ids, and a repeated id
        // yields its mood only once.
        String in = String.join(",", Collections.nCopies(ids.size(), "?"));
        return jdbcTemplate.query(SELECT_MOODS + "WHERE mood_id IN (" + in + ")" + ORDER_MOODS, moodMapper, ids.toArray());
    }

    @Override
    public List<MoodDTO> getAllMoods() {
        return jdbcTemplate.query(SELECT_MOODS + ORDER_MOODS, moodMapper);
    }

    @Override
    public List<MoodDTO> getByStandardId(long standard_id) {
        // A mood qualifies when any feels-like or looks-like row links it to the standard. UNION
        // removes moods that appear in both, and standard_id is bound twice, once for each
        // subquery.
        return jdbcTemplate.query(SELECT_MOODS + "WHERE mood_id IN (SELECT mood_id FROM sub_mood_and_feels_like WHERE standard_id = ?"
                + " UNION SELECT mood_id FROM sub_mood_and_looks_like WHERE standard_id = ?)" + ORDER_MOODS,
                moodMapper, standard_id, standard_id);
    }

    /**
     * Every mood with the sub-moods linked to it under any standard. Counts and averages stay 0:
     * no mood update is counted here.
     */
    @Override
    public List<EmotionCountAndAverage> getAllEmotionsAndSubEmotions() {
        // Each mood costs one more query with mood_id bound twice, so for example 10 moods mean 11
        // queries. Sub-moods reachable through both link tables appear once because of UNION, and
        // they are ordered by sub_mood_id.
        return getAllMoods().stream()
                .map(m -> EmotionCountAndAverage.builder()
                        .mood_id(m.getMood_id())
                        .text_to_display(m.getMood())
                        .text_to_display_es(m.getMood_es())
                        .color(m.getColor())
                        .sub_emotions(jdbcTemplate.query("SELECT sub_mood_id, sub_mood, sub_mood_es, color FROM sub_mood WHERE sub_mood_id IN"
                                        + " (SELECT sub_mood_id FROM sub_mood_and_feels_like WHERE mood_id = ?"
                                        + " UNION SELECT sub_mood_id FROM sub_mood_and_looks_like WHERE mood_id = ?) ORDER BY sub_mood_id",
                                (rs, i) -> SubMoodOccurrence.builder()
                                        .mood_id(rs.getLong("sub_mood_id"))
                                        .text_to_display(rs.getString("sub_mood"))
                                        .text_to_display_es(rs.getString("sub_mood_es"))
                                        .color(rs.getString("color"))
                                        .build(),
                                m.getMood_id(), m.getMood_id()))
                        .build())
                .collect(Collectors.toList());
    }

    @Override
    public EmotionsByStandards getAllEmotions() {
        // A LinkedHashMap keeps the standards in standard_id order. Because the keys are standard
        // names, two standards with the same name collapse into one entry holding the later
        // standard's moods.
        Map<String, List<MoodDTO>> byStandards = new LinkedHashMap<>();
        jdbcTemplate.queryForList("SELECT standard_id, standard_name FROM standard ORDER BY standard_id")
                .forEach(s -> byStandards.put((String) s.get("standard_name"), getByStandardId(((Number) s.get("standard_id")).longValue())));
        return EmotionsByStandards.builder().emotions_by_standards(byStandards).build();
    }
}
