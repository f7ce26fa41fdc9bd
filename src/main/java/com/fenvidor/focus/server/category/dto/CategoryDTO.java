/*
 * Category row as a Lombok bean. status is a boxed Boolean, so unlike the primitive id it can hold
 * null.
 */
package com.fenvidor.focus.server.category.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CategoryDTO {
    private long category_id;
    private String category_name;
    private String category_name_es;
    private Boolean status;
}
