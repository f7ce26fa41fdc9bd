/*
 * Reaches the sub_mood_and_looks_like table with native SQL through the injected EntityManager.
 * One method inserts a link row. The other reads every row that matches a standard, mood and
 * sub-mood and maps each one into a DTO, ordered by sort_index.
 */
package com.fenvidor.focus.server.submoodandlookslike.repository;

import com.fenvidor.focus.server.submoodandlookslike.dto.SubMoodAndLooksLikeDTO;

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
public class SubMoodAndLooksLikeRepositoryImpl implements SubMoodAndLooksLikeRepository {

    @Autowired
    private EntityManager entityManager;

    @Override
    @Transactional
    public void create(Long standard_id, Long mood_id, Long sub_mood_id, Long looks_like_id, int sort_index) {
        Query query = entityManager
                .createNativeQuery(
                        "INSERT INTO sub_mood_and_looks_like (standard_id,mood_id,sub_mood_id,looks_like_id,sort_index) VALUES (?,?,?,?,?)")
                .setParameter(1, standard_id)
                .setParameter(2, mood_id)
                .setParameter(3, sub_mood_id)
                .setParameter(4, looks_like_id)
                .setParameter(5,  sort_index);
        // executeUpdate needs an active transaction, which the @Transactional annotation on this
        // method supplies.
        query.executeUpdate();
    }


    @Override
    public List<SubMoodAndLooksLikeDTO> getSubMoodAndLooksLikesByMoodIdAndStandardIdAndSubMoodId(final Long mood_id, final Long standard_id,
                                                                                          final Long sub_mood_id) {
        // The parameter indexes follow the SQL, not the method signature, so standard_id binds ?1
        // even though mood_id is the first argument.
        Query query = entityManager
                .createNativeQuery(
                        "SELECT * FROM sub_mood_and_looks_like " + "WHERE standard_id = ?1 AND mood_id = ?2 AND sub_mood_id = ?3 ",
                        Tuple.class)
                .setParameter(1, standard_id)
                .setParameter(2, mood_id)
                .setParameter(3, sub_mood_id);
        List<Tuple> tuples = query.getResultList();
        // The casts expect the id columns as BigInteger and sort_index as Integer. Any other type
        // throws ClassCastException, and a NULL column throws NullPointerException. The sort runs
        // in memory and is stable, so rows with equal sort_index keep the order the database
        // returned.
        return tuples.stream().map(tuple -> SubMoodAndLooksLikeDTO.builder()
                .sub_mood_and_looks_like_id(((BigInteger) tuple.get("sub_mood_and_looks_like_id")).longValue())
                .standard_id(((BigInteger) tuple.get("standard_id")).longValue())
                .mood_id(((BigInteger) tuple.get("mood_id")).longValue())
                .sub_mood_id(((BigInteger) tuple.get("sub_mood_id")).longValue())
                .looks_like_id(((BigInteger) tuple.get("looks_like_id")).longValue())
                .sort_index(((Integer) tuple.get("sort_index")))
                .build()).sorted(Comparator.comparingInt(SubMoodAndLooksLikeDTO::getSort_index))
                .collect(Collectors.toList());
    }
}
