/*
 * Lombok data bean with an optional name filter plus paging and sorting fields; its Integer fields
 * may be null.
 */
package com.fenvidor.focus.server.category.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetCategoriesRequest {
    private String category_name;
    private Integer pageNo;
    private Integer pageSize;
    private String sortBy;
    private String orderBy;
}
