/*
 * Request body naming one post and the moods to attach to it; Lombok generates accessors, builder
 * and constructors.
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
public class CreatePostMoodRequest {
    long post_id;
    /**
     * A Set, so repeated mood ids collapse to one.
     */
    Set<Long> mood_ids;
}
