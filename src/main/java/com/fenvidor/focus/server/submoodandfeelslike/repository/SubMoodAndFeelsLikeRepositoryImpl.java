/*
 * Writes and reads link rows through native SQL on the injected EntityManager instead of going
 * through the entity mapping. create inserts one row with positional parameters inside a
 * transaction and lets the database assign the id. The lookup filters by standard, mood and sub
 * mood, turns each result tuple into a DTO and returns them in ascending sort_index order.
 */
package com.fenvidor.focus.server.submoodandfeelslike.repository;

import com.fenvidor.focus.server.submoodandfeelslike.dto.SubMoodAndFeelsLikeDTO;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.Tuple;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class SubMoodAndFeelsLikeRepositoryImpl implements SubMoodAndFeelsLikeRepository {

    @Autowired
    private EntityManager entityManager;

    /**
     * A native executeUpdate needs an active transaction, which this annotation supplies; without
     * one JPA throws TransactionRequiredException.
     */
    @Transactional
    @Override
    public void create(Long standard_id, Long mood_id, Long sub_mood_id, Long feels_like_id, int sort_index) {
        // The id column is left out so the database generates it, matching the entity's IDENTITY
        // strategy.
        Query query = entityManager
                .createNativeQuery("INSERT INTO sub_mood_and_feels_like (standard_id,mood_id,sub_mood_id,feels_like_id,sort_index) VALUES (?,?,?,?,?)")
                .setParameter(1, standard_id)
                .setParameter(2, mood_id)
                .setParameter(3, sub_mood_id)
                .setParameter(4, feels_like_id)
                .setParameter(5, sort_index);
        query.executeUpdate();
    }

    @Override
    public List<SubMoodAndFeelsLikeDTO> getSubMoodAndFeelsLikesByMoodIdAndStandardIdAndSubMoodId(Long mood_id, Long standard_id, Long sub_mood_id) {
        // Arguments arrive as mood, standard, sub mood, but bindings follow the SQL placeholder
        // order: standard first, then mood, then sub mood.
        Query query = entityManager.createNativeQuery("SELECT * FROM sub_mood_and_feels_like WHERE standard_id = ?1 AND mood_id = ?2 AND sub_mood_id = ?3 ", Tuple.class)
                .setParameter(1, standard_id)
                .setParameter(2, mood_id)
                .setParameter(3, sub_mood_id);
        List<Tuple> tuples = query.getResultList();

        // No matching rows give an empty list.
        return tuples.stream()
                .map(tuple -> SubMoodAndFeelsLikeDTO.builder()
                        .sub_mood_and_feels_like_id(((BigInteger)tuple.get("sub_mood_and_feels_like_id")).longValue())
                        .standard_id(((BigInteger)tuple.get("standard_id")).longValue())
                        .mood_id(((BigInteger)tuple.get("mood_id")).longValue())
                        .sub_mood_id(((BigInteger)tuple.get("sub_mood_id")).longValue())
                        .feels_like_id(((BigInteger)tuple.get("feels_like_id")).longValue())
                        .sort_index(((Integer)tuple.get("sort_index")))
                        .build())
                .sorted(Comparator.comparingInt(SubMoodAndFeelsLikeDTO::getSort_index))
                .collect(Collectors.toList());

    }
}
