package com.fenvidor.focus.server.submoodandfeelslike.repository;

import com.fenvidor.focus.server.submoodandfeelslike.dto.SubMoodAndFeelsLikeDTO;
import com.fenvidor.focus.server.submoodandlookslike.dto.SubMoodAndLooksLikeDTO;
import com.fenvidor.focus.server.submoodandlookslike.repository.SubMoodAndLooksLikeRepository;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Both link repositories: what create writes, the lookup reads back by standard, mood and sub-mood,
 * sorted by sort_index.
 */
@SpringBootTest
class SubMoodAndFeelsAndLooksLikeRepositoryTest {
    static final long S = 9_703_001;

    @Autowired JdbcTemplate jdbc;
    @Autowired SubMoodAndFeelsLikeRepository feelsLike;
    @Autowired SubMoodAndLooksLikeRepository looksLike;

    @Test
    void createThenSortedLookup() {
        jdbc.update("DELETE FROM sub_mood_and_feels_like WHERE standard_id IN (?, ?)", S, S + 1);
        jdbc.update("DELETE FROM sub_mood_and_looks_like WHERE standard_id IN (?, ?)", S, S + 1);
        for (long[] r : new long[][]{{S, 5, 7, 3}, {S, 5, 7, 1}, {S + 1, 5, 7, 0}, {S, 6, 7, 0}, {S, 5, 8, 0}, {S, 5, 7, 2}}) {
            feelsLike.create(r[0], r[1], r[2], 100 + r[3], (int) r[3]);
            looksLike.create(r[0], r[1], r[2], 200 + r[3], (int) r[3]);
        }
        List<SubMoodAndFeelsLikeDTO> feels = feelsLike.getSubMoodAndFeelsLikesByMoodIdAndStandardIdAndSubMoodId(5L, S, 7L);
        List<SubMoodAndLooksLikeDTO> looks = looksLike.getSubMoodAndLooksLikesByMoodIdAndStandardIdAndSubMoodId(5L, S, 7L);
        assertEquals(List.of(101L, 102L, 103L), feels.stream().map(SubMoodAndFeelsLikeDTO::getFeels_like_id).toList());
        assertEquals(List.of(201L, 202L, 203L), looks.stream().map(SubMoodAndLooksLikeDTO::getLooks_like_id).toList());
        SubMoodAndLooksLikeDTO first = looks.get(0);
        assertEquals(List.of(S, 5L, 7L, 1), List.of(first.getStandard_id(), first.getMood_id(), first.getSub_mood_id(), first.getSort_index()));
    }
}
