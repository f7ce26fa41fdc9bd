/*
 * Stores students' choices of SELF_MANAGEMENT data sets and reads them back as single updates
 * joined to their data set, paged logs, date-ranged lists and occurrence reports. Lookups by id go
 * through foundById, which turns a missing row into a 404, and dataSetOf, which fetches the data
 * set with its image. The reports run one grouped SQL query in countRows. occurrences then folds
 * those rows into per-data-set totals and shares, once over all students and once for each
 * standard.
 */
package com.fenvidor.focus.server.selfmanagement.service;

import com.fenvidor.focus.server.assessment.model.CategoryAndScore;
import com.fenvidor.focus.server.data.model.OccurrenceAndOccurrenceAverage;
import com.fenvidor.focus.server.dataset.entity.DataSet;
import com.fenvidor.focus.server.dataset.model.AssessmentCategory;
import com.fenvidor.focus.server.dataset.service.DataSetService;
import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.responsibledecisionmaking.model.AssessmentOccurrenceByStandards;
import com.fenvidor.focus.server.selfmanagement.dto.SelfManagementUpdateDTO;
import com.fenvidor.focus.server.selfmanagement.entity.SelfManagementUpdate;
import com.fenvidor.focus.server.selfmanagement.repository.SelfManagementUpdateRepository;
import com.fenvidor.focus.server.selfmanagement.wrapper.SelfManagementUpdateWrapper;
import com.fenvidor.focus.server.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

@Service
public class SelfManagementUpdateServiceImpl implements SelfManagementUpdateService {
    /**
     * The only names AppUtils.sortColumn may pick from for the paged log's sort.
     */
    private static final Set<String> SORTABLE_COLUMNS = Set.of("self_management_update_id", "data_set_id", "created_at");

    private final SelfManagementUpdateRepository selfManagementUpdateRepository;
    private final DataSetService dataSetService;
    private final MessageService messageService;
    private final JdbcTemplate jdbcTemplate;

    public SelfManagementUpdateServiceImpl(SelfManagementUpdateRepository selfManagementUpdateRepository,
                                           DataSetService dataSetService, MessageService messageService,
                                           JdbcTemplate jdbcTemplate) {
        this.selfManagementUpdateRepository = selfManagementUpdateRepository;
        this.dataSetService = dataSetService;
        this.messageService = messageService;
        this.jdbcTemplate = jdbcTemplate;
    }

    @Override
    public SelfManagementUpdate createSelfManagementUpdate(SelfManagementUpdate selfManagementUpdate) {
        // A time set by the caller is kept; only a null time is replaced by the current time.
        if (selfManagementUpdate.getCreated_at() == null) {
            selfManagementUpdate.setCreated_at(new Date());
        }
        return selfManagementUpdateRepository.save(selfManagementUpdate);
    }

    @Override
    public Page<SelfManagementUpdateWrapper> getSelfManagementUpdateLogByStudentId(long studentId, Integer pageNumber,
                                                                                   Integer pageSize, String sortBy, String sortDirection) {
        String column = AppUtils.sortColumn(SORTABLE_COLUMNS, sortBy == null ? "created_at" : sortBy);
        // Only "ASC", in any case, sorts ascending; null or any other text sorts descending, so
        // "asc" is ascending and "up" is descending.
        Sort sort = Sort.by("ASC".equalsIgnoreCase(sortDirection) ? Sort.Direction.ASC : Sort.Direction.DESC, column);
        // The page defaults to 0 and the size to 10. Each row on the page costs two DataSetService
        // calls through dataSetOf.
        return selfManagementUpdateRepository
                .findByStudentId(studentId, PageRequest.of(pageNumber == null ? 0 : pageNumber, pageSize == null ? 10 : pageSize, sort))
                .map(u -> new SelfManagementUpdateWrapper(u, dataSetOf(u)));
    }

    /**
     * Null when no update has this id.
     */
    @Override
    public SelfManagementUpdate getSelfManagementUpdateById(long selfManagementUpdateId) {
        // findById gives an Optional, unwrapped here to null so that foundById can choose the 404.
        return selfManagementUpdateRepository.findById(selfManagementUpdateId).orElse(null);
    }

    /**
     * The child category (assessment_category_name) of the update's data set, with the given score.
     */
    @Override
    public CategoryAndScore getCategoryAndScoreBySelfManagementUpdateIdAndScore(long selfManagementUpdateId, double score) {
        // A missing update throws 404 before any data set lookup. A missing data set still returns
        // the score, with a null category.
        DataSet dataSet = dataSetOf(foundById(selfManagementUpdateId));
        return new CategoryAndScore(dataSet == null ? null : dataSet.getAssessment_category_name(), score);
    }

    /**
     * Title and sub-title of each SELF_MANAGEMENT data set.
     */
    @Override
    public List<String[]> getTextList() {
        return dataSetService.getDataSetsByAssessmentCategory(AssessmentCategory.SELF_MANAGEMENT).stream()
                .map(d -> new String[]{d.getTitle(), d.getSub_title()})
                .collect(Collectors.toList());
    }

    @Override
    public List<SelfManagementUpdate> findByStudentIdAndBetweenFromDateAndEndDate(Long studentId, String fromDate, String endDate) {
        // Passes the date strings through unchanged; the repository compares whole days.
        return selfManagementUpdateRepository.findByStudentIdAndDates(studentId, fromDate, endDate);
    }

    @Override
    public List<SelfManagementUpdate> getSelfManagementUpdateByStudentIds(List<Long> studentIds, Date fromDate, Date toDate) {
        // A null or empty list returns at once, without a query.
        if (AppUtils.isNullOrEmpty(studentIds)) {
            return Collections.emptyList();
        }
        return selfManagementUpdateRepository.findByStudentIdsAndDates(studentIds, fromDate, toDate);
    }

    @Override
    public AssessmentOccurrenceByStandards getByStudentIdsAndFromDateAndToDate(Set<Long> studentIds, Date fromDate, Date toDate) {
        List<Object[]> rows = countRows(studentIds, fromDate, toDate);
        // Groups the rows by standard id in a TreeMap, so standards come out in ascending id
        // order. Students with no standard fall under 0.
        Map<Long, List<Object[]>> rowsByStandard = rows.stream()
                .collect(Collectors.groupingBy(r -> (Long) r[0], TreeMap::new, Collectors.toList()));
        Map<Long, List<OccurrenceAndOccurrenceAverage>> standards = new TreeMap<>();
        rowsByStandard.forEach((standardId, standardRows) -> standards.put(standardId, occurrences(standardRows)));
        // The overall list merges standards, and each standard's list gets shares within that
        // standard only. For example, the rows {1,5,A,2}, {1,6,B,2} and {2,5,A,4} give A 6 and B 2
        // overall, with shares 0.75 and 0.25. Standard 1 gives A 0.5 and B 0.5, and standard 2
        // gives A 1.0.
        return new AssessmentOccurrenceByStandards(occurrences(rows), standards);
    }

    @Override
    public SelfManagementUpdateDTO getById(long selfManagementUpdateId) {
        // Throws 404 when the id is absent, so the update below is never null.
        SelfManagementUpdate update = foundById(selfManagementUpdateId);
        SelfManagementUpdateDTO dto = SelfManagementUpdateDTO.builder()
                .self_management_update_id(update.getSelf_management_update_id())
                .student_id(update.getStudent_id())
                .data_set_id(update.getData_set_id())
                .created_at(update.getCreated_at())
                .build();
        DataSet dataSet = dataSetOf(update);
        // Without a data set, title, sub-title and image stay null and score stays 0.
        if (dataSet != null) {
            dto.setTitle(dataSet.getTitle());
            dto.setSub_title(dataSet.getSub_title());
            dto.setImage(dataSet.getImage());
            dto.setScore(dataSet.getScore());
        }
        return dto;
    }

    @Override
    public List<OccurrenceAndOccurrenceAverage> getOccurrenceAndOccurrenceAverageByStudentIdsAndFromDateAndToDate(Set<Long> studentIds, Date fromDate, Date toDate) {
        // Uses the same grouped rows as the standards report but keeps only the merged overall
        // list.
        return occurrences(countRows(studentIds, fromDate, toDate));
    }

    /**
     * Turns the null from getSelfManagementUpdateById into a NOT_FOUND ResponseStatusException
     * with a localized message.
     */
    private SelfManagementUpdate foundById(long selfManagementUpdateId) {
        SelfManagementUpdate update = getSelfManagementUpdateById(selfManagementUpdateId);
        if (update == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("the.self.management.update.is.not.found"));
        }
        return update;
    }

    /**
     * The update's data set with its image path, or null.
     */
    private DataSet dataSetOf(SelfManagementUpdate update) {
        return dataSetService.addDataSetImages(dataSetService.getDataSetById(update.getData_set_id()));
    }

    /**
     * One row per standard and data set: {standard_id, data_set_id, title, occurrence}.
     */
    private List<Object[]> countRows(Set<Long> studentIds, Date fromDate, Date toDate) {
        // Returns no rows when there are no students, which also avoids building an empty IN list.
        if (AppUtils.isNullOrEmpty(studentIds)) {
            return Collections.emptyList();
        }
        // Argument order must follow the placeholders: the student ids first, then the from date
        // and the to date.
        List<Object> args = new ArrayList<>(studentIds);
        args.add(fromDate);
        args.add(toDate);
        // For three students this gives "?,?,?".
        String in = String.join(",", Collections.nCopies(studentIds.size(), "?"));
        // The LEFT JOINs keep updates whose student or data set row is missing: their standard
        // becomes 0 and their title null. Days are compared inclusively at both ends. Ids are
        // bound as parameters, while only the placeholder count goes into the SQL text.
        return jdbcTemplate.query("SELECT COALESCE(st.standard_id, 0) AS standard_id, u.data_set_id, d.title, COUNT(*) AS occurrence "
                        + "FROM self_management_update u LEFT JOIN student st ON st.student_id = u.student_id "
                        + "LEFT JOIN data_set d ON d.data_set_id = u.data_set_id "
                        + "WHERE u.student_id IN (" + in + ") AND DATE(u.created_at) BETWEEN DATE(?) AND DATE(?) "
                        + "GROUP BY st.standard_id, u.data_set_id, d.title ORDER BY standard_id, u.data_set_id",
                (rs, i) -> new Object[]{rs.getLong("standard_id"), rs.getLong("data_set_id"), rs.getString("title"), rs.getLong("occurrence")},
                args.toArray());
    }

    /**
     * Sums the rows per data set, and gives each its share of the rows' total.
     */
    private static List<OccurrenceAndOccurrenceAverage> occurrences(Collection<Object[]> rows) {
        // The TreeMap orders data sets by ascending id, and each data set takes its title from the
        // first row seen for it.
        Map<Long, OccurrenceAndOccurrenceAverage> byDataSet = new TreeMap<>();
        long total = 0;
        for (Object[] r : rows) {
            OccurrenceAndOccurrenceAverage o = byDataSet.computeIfAbsent((Long) r[1],
                    id -> OccurrenceAndOccurrenceAverage.builder().data_set_id(id).title((String) r[2]).build());
            // Adds this row's count to the running occurrence of its data set, across all
            // standards in the given rows.
            o.setOccurrence(o.getOccurrence() + (Long) r[3]);
            // The total is positive whenever a map entry exists, since each grouped row counts at
            // least one update.
            total += (Long) r[3];
        }
        for (OccurrenceAndOccurrenceAverage o : byDataSet.values()) {
            // The share is occurrence divided by total, for example 6 / 8 = 0.75. With no rows
            // this loop never runs, so no division by zero occurs.
            o.setOccurrence_average((double) o.getOccurrence() / total);
        }
        return new ArrayList<>(byDataSet.values());
    }
}
