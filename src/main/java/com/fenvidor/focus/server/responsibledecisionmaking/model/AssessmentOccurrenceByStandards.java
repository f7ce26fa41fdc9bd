package com.fenvidor.focus.server.responsibledecisionmaking.model;

import com.fenvidor.focus.server.data.model.OccurrenceAndOccurrenceAverage;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Occurrences of all the students together, and of the students of each standard (keyed by standard_id).
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AssessmentOccurrenceByStandards {
    private List<OccurrenceAndOccurrenceAverage> all_standards;
    private Map<Long, List<OccurrenceAndOccurrenceAverage>> standards;
}
