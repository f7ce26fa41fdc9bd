/*
 * Request body that asks for the post-content rows of several posts at once.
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
public class GetPostContentListByPostIdsRequest {

    /**
     * Using a Set collapses repeated post ids. The field is null when not supplied.
     */
    private Set<Long> post_ids;
}
