/*
 * Service contract for categories. It offers a paged, name-filtered search that takes raw paging
 * and sort inputs, plus listing, id lookups and create, update and delete.
 */
package com.fenvidor.focus.server.category.service;

import com.fenvidor.focus.server.category.dto.CategoryDTO;

import java.util.List;

import org.springframework.data.domain.Page;

public interface CategoryService {
    /**
     * sortBy names the sort property and orderBy chooses the direction.
     */
    Page<CategoryDTO> getCategories(String category_name, Integer pageNo, Integer pageSize, String sortBy, String orderBy);

    List<CategoryDTO> getAll();

    /**
     * Null when no category has this id.
     */
    CategoryDTO getById(Long category_id);

    CategoryDTO create(String category_name, String category_name_es, Boolean status);

    CategoryDTO update(Long category_id, String category_name, String category_name_es, Boolean status);

    void deleteById(Long category_id);

    List<CategoryDTO> getCategoriesByIds(List<Long> ids);
}
