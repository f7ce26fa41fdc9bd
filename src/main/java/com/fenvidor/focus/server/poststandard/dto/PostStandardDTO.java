/*
 * Carries the three id fields of a PostStandard without its timestamps; unset primitive ids read
 * as 0.
 */
package com.fenvidor.focus.server.poststandard.dto;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@Builder
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor
@NoArgsConstructor
public class PostStandardDTO {
    long post_standard_id;
    long post_id;
    long standard_id;
}
