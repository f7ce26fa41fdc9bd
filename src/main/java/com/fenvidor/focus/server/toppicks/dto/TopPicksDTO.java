/*
 * Carries a top-picks quote, its Spanish text and timestamps; Lombok generates the accessors,
 * equality, both constructors and a builder.
 */
package com.fenvidor.focus.server.toppicks.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class TopPicksDTO {
    private long top_picks_id;
    private String quote;
    private String quote_es;
    /**
     * Jackson skips this flag in both directions.
     */
    @JsonIgnore
    private Boolean isDailyTopPicks;
    public Date createdAt;
    public Date updatedAt;

}
