/*
 * Lombok model for a tree of emotion statistics: each node has two-language labels, a color, a
 * count, an occurrence and an average, plus child nodes in sub_emotions. Empty fields are left out
 * of the JSON.
 */
package com.fenvidor.focus.server.submood.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SubMoodOccurrence
{
    private long mood_id;
    private String text_to_display, text_to_display_es;
    private double count;
    private String color;
    private long occurrence;
    private double occurrence_average;
    private List<SubMoodOccurrence> sub_emotions;
}
