/*
 * Passes CategoryService calls through to CategoryRepository, mostly unchanged. getCategories
 * turns page number, size and sort fields into a Pageable, and getById adds a null guard.
 */
package com.fenvidor.focus.server.category.service;

import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.category.repository.CategoryRepository;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class CategoryServiceImpl implements CategoryService {
    private final CategoryRepository categoryRepository;

    public CategoryServiceImpl(CategoryRepository categoryRepository) {
        this.categoryRepository = categoryRepository;
    }

    @Override
    public Page<CategoryDTO> getCategories(String category_name, Integer pageNo, Integer pageSize, String sortBy, String orderBy) {
        // Page numbers start at 0. orderBy equal to desc in any case sorts descending, and any
        // other value, null included, sorts ascending. For example, (0, 20, category_name, DESC)
        // asks for the first 20 rows by name, descending. PageRequest.of unboxes pageNo and
        // pageSize, so null values throw NullPointerException.
        Pageable paging = PageRequest.of(pageNo, pageSize,
                "desc".equalsIgnoreCase(orderBy) ? Sort.by(sortBy).descending() : Sort.by(sortBy).ascending());
        return categoryRepository.findPageByCategoryName(category_name, paging);
    }

    @Override
    public List<CategoryDTO> getAll() {
        return categoryRepository.findAll();
    }

    @Override
    public CategoryDTO getById(Long category_id) {
        // A null id returns null without querying.
        return category_id == null ? null : categoryRepository.findById(category_id);
    }

    @Override
    public CategoryDTO create(String category_name, String category_name_es, Boolean status) {
        return categoryRepository.create(category_name, category_name_es, status);
    }

    @Override
    public CategoryDTO update(Long category_id, String category_name, String category_name_es, Boolean status) {
        // Unboxing a null category_id here throws NullPointerException.
        return categoryRepository.update(category_id, category_name, category_name_es, status);
    }

    @Override
    public void deleteById(Long category_id) {
        categoryRepository.deleteById(category_id);
    }

    @Override
    public List<CategoryDTO> getCategoriesByIds(List<Long> ids) {
        return categoryRepository.findByIds(ids);
    }
}
