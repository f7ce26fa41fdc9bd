package com.fenvidor.focus.server.data.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * How often a data set was chosen, and that count's share (0 to 1) of all choices counted with it.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OccurrenceAndOccurrenceAverage {
    private long data_set_id;
    private String title;
    private long occurrence;
    private double occurrence_average;
}
