/*
 * Data access contract for categories. It covers full listing, single and multi-id lookups, a
 * name-filtered page, and create, update and delete.
 */
package com.fenvidor.focus.server.category.repository;

import com.fenvidor.focus.server.category.dto.CategoryDTO;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface CategoryRepository {
    List<CategoryDTO> findAll();

    /**
     * Null when no category has this id.
     */
    CategoryDTO findById(long category_id);

    /**
     * A null or empty category_name skips filtering, and the page total counts all matches.
     */
    Page<CategoryDTO> findPageByCategoryName(String category_name, Pageable pageable);

    /**
     * A null or empty id list yields an empty list.
     */
    List<CategoryDTO> findByIds(List<Long> ids);

    CategoryDTO create(String category_name, String category_name_es, Boolean status);

    CategoryDTO update(long category_id, String category_name, String category_name_es, Boolean status);

    void deleteById(long category_id);
}
