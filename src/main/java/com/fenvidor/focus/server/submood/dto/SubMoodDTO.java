/*
 * Lombok data carrier for one sub mood, with builder and constructors; Jackson leaves out null or
 * empty fields when writing it as JSON.
 */
package com.fenvidor.focus.server.submood.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class SubMoodDTO
{
    private long sub_mood_id;
    private String sub_mood;
    private String sub_mood_es;
    private String color;
    public Date createdAt;
    public Date updatedAt;
}
