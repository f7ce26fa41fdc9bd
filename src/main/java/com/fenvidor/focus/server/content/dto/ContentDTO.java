/*
 * Lombok data bean tying a content id to its streak type and category id; streak_type may be null.
 */
package com.fenvidor.focus.server.content.dto;

import com.fenvidor.focus.server.streak.model.StreakType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ContentDTO {
    private long content_id;
    private StreakType streak_type;
    private long category_id;
}
