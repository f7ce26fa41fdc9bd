/*
 * Carries the list of mood ids that MoodService.getMoodsByIds takes.
 */
package com.fenvidor.focus.server.mood.request;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetMoodsByIdsRequest {
    private List<Long> ids;
}
