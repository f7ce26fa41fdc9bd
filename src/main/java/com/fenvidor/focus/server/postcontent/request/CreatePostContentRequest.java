/*
 * Request body that links one post to a set of content ids.
 */
package com.fenvidor.focus.server.postcontent.request;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@Builder
@NoArgsConstructor
public class CreatePostContentRequest {

    private long post_id;
    /**
     * Using a Set drops duplicate content ids. The field is null when the builder omits it.
     */
    private Set<Long> content_ids;
}
