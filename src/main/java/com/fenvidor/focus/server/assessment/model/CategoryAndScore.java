/*
 * Lombok data bean pairing a category name with a double score.
 */
package com.fenvidor.focus.server.assessment.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CategoryAndScore {
    private String category;
    private double score;
}
