/*
 * Lombok data carrier for an avatar's id, name, preview URL and sort position, buildable or
 * default-constructed.
 */
package com.fenvidor.focus.server.avatar.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class AvatarDTO {
    private long avatar_id;
    private String avatar_name;
    private String preview_url;
    private int sort_index;
}
