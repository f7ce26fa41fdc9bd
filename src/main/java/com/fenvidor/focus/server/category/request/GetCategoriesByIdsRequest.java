/*
 * Lombok data bean holding the list of category ids to fetch; the list may be null.
 */
package com.fenvidor.focus.server.category.request;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetCategoriesByIdsRequest {
    private List<Long> ids;
}
