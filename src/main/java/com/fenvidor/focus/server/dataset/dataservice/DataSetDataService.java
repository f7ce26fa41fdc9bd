/*
 * Reads and writes DataSet entities through a JPA EntityManager. Reads use JPQL ordered by id or
 * by child category name. The three writes run in Spring transactions, so persist, merge and
 * remove are flushed when the transaction commits.
 */
package com.fenvidor.focus.server.dataset.dataservice;

import com.fenvidor.focus.server.dataset.entity.DataSet;
import com.fenvidor.focus.server.dataset.model.AssessmentCategory;
import com.fenvidor.focus.server.dataset.model.AssessmentCategoryAndName;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * JPA access to the data_set rows.
 */
@Service
public class DataSetDataService {
    private final EntityManager entityManager;

    public DataSetDataService(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    public List<DataSet> getDataSets() {
        return entityManager.createQuery("SELECT d FROM DataSet d ORDER BY d.data_set_id", DataSet.class).getResultList();
    }

    /**
     * Null when no data set has this id.
     */
    public DataSet getDataSetById(long data_set_id) {
        return entityManager.find(DataSet.class, data_set_id);
    }

    @Transactional
    public DataSet createDataSet(DataSet dataSet) {
        // A createdAt set by the caller is kept, and only a missing one is stamped with now.
        // updatedAt is left as given.
        if (dataSet.getCreatedAt() == null) {
            dataSet.setCreatedAt(new Date());
        }
        // persist fills the generated data_set_id on this same object, which is then returned.
        entityManager.persist(dataSet);
        return dataSet;
    }

    @Transactional
    public DataSet updateDataSet(DataSet dataSet) {
        // merge returns a managed copy while the argument itself stays detached, so callers must
        // use the return value.
        return entityManager.merge(dataSet);
    }

    @Transactional
    public void deleteDataSet(DataSet dataSet) {
        // remove needs a managed entity, so a detached one is merged first to obtain its managed
        // copy.
        entityManager.remove(entityManager.contains(dataSet) ? dataSet : entityManager.merge(dataSet));
    }

    public List<DataSet> getDataSetsByAssessmentCategory(AssessmentCategory assessmentCategory) {
        return entityManager.createQuery("SELECT d FROM DataSet d WHERE d.assessment_category = :c ORDER BY d.data_set_id", DataSet.class)
                .setParameter("c", assessmentCategory).getResultList();
    }

    public List<AssessmentCategoryAndName> getAssessmentChildCategoriesAndNamesByAssessmentCategory(AssessmentCategory assessmentCategory) {
        // DISTINCT collapses data sets that share a child name into one pair per name, sorted by
        // name.
        return entityManager.createQuery("SELECT DISTINCT new com.fenvidor.focus.server.dataset.model.AssessmentCategoryAndName("
                        + "d.assessment_category, d.assessment_category_name) FROM DataSet d WHERE d.assessment_category = :c "
                        + "ORDER BY d.assessment_category_name", AssessmentCategoryAndName.class)
                .setParameter("c", assessmentCategory).getResultList();
    }
}
