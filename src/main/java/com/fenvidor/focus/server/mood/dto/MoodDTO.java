/*
 * Holds one mood's data: its id, the mood and mood_es labels, image fields, weight, sort order,
 * flags, color, PV state and timestamps. Lombok generates its accessors, builder and both
 * constructors.
 */
package com.fenvidor.focus.server.mood.dto;

import com.fenvidor.focus.server.pvstate.model.PVState;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MoodDTO {

    private long mood_id;

    private String mood;

    private String mood_es;

    private String images_elementary;

    private String images_others;

    private String animated_image;

    private double weight;

    private int sort_index;

    private boolean happiness_altitude;

    private boolean for_elementary_grade_only;

    private boolean ask_for_help;

    private boolean active;

    private String color;

    private PVState pv_state;

    /**
     * Public, so callers can reach it directly as well as through the generated accessors.
     */
    public Date createdAt;

    public Date updatedAt;
}
