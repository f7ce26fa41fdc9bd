/*
 * One streak: its StreakType, an occurrence count, a title and an image, each also with an _es
 * variant, and a received flag.
 */
package com.fenvidor.focus.server.streak.dto;

import com.fenvidor.focus.server.streak.model.StreakType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class StreakDTO {
    private long streak_id;
    private StreakType type;
    private int occurrence;
    private String title;
    private String title_es;
    private String image;
    private String image_es;
    private boolean received;
}
