/*
 * Request body listing the posts whose mood links are wanted; Lombok generates accessors, builder
 * and both constructors.
 */
package com.fenvidor.focus.server.postmood.request;

import java.util.Set;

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
public class GetPostMoodListByPostIdsRequest {
    Set<Long> post_ids;
}
