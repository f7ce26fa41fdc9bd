/*
 * REST endpoints under api/category for paging, listing, fetching, creating, updating and deleting
 * categories, each delegating to CategoryService. Most handlers first pass the Authorization
 * header to AuthService.isAuthenticated and ignore what it returns, so that call has to throw on a
 * bad token for the check to have any effect. Lookups that find nothing become 404 responses, with
 * the text fetched from MessageService by message key.
 */
package com.fenvidor.focus.server.category.controller;

import com.fenvidor.focus.server.auth.model.Message;
import com.fenvidor.focus.server.auth.service.AuthService;
import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.category.request.GetCategoriesByIdsRequest;
import com.fenvidor.focus.server.category.request.GetCategoriesRequest;
import com.fenvidor.focus.server.category.service.CategoryService;
import com.fenvidor.focus.server.message.service.MessageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * Browsers allow cross-origin calls to these endpoints only from this one origin.
 */
@CrossOrigin(origins = "http://localhost:8383")
@RestController
@RequestMapping("api/category")
public class CategoryController {
    @Autowired
    CategoryService categoryService;
    @Autowired
    AuthService authService;
    @Autowired
    MessageService messageService;

    @PostMapping("/get/categories")
    public ResponseEntity<Page<CategoryDTO>> getCategories(@RequestHeader(value = "Authorization") String token, @RequestBody GetCategoriesRequest request) {
        authService.isAuthenticated(token);

        // The name filter, page number, page size, sort field and order come straight from the
        // request body and are passed on unchanged. The result is a single Page of DTOs, not the
        // full list.
        return new ResponseEntity<Page<CategoryDTO>>(categoryService.getCategories(request.getCategory_name(), request.getPageNo(), request.getPageSize(), request.getSortBy(), request.getOrderBy()), new HttpHeaders(), HttpStatus.OK);
    }

    @PostMapping("/get/all/categories")
    public ResponseEntity<List<CategoryDTO>> getAllCategories(@RequestHeader(value = "Authorization") String token) {
        authService.isAuthenticated(token);

        // Returns every category in one unpaged list.
        return new ResponseEntity<>(categoryService.getAll(), new HttpHeaders(), HttpStatus.OK);
    }

    @GetMapping("/get/category/{category_id}")
    public ResponseEntity<CategoryDTO> getCategoryById(@PathVariable("category_id") Long category_id) {
        // This handler reads no Authorization header. A missing id becomes a 404 rather than a 200
        // with an empty body.
        CategoryDTO categoryDTO = categoryService.getById(category_id);
        if(categoryDTO == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("the.category.not.found"));
        }
        return new ResponseEntity<>(categoryDTO, HttpStatus.OK);
    }

    @PostMapping("/create/category")
    public @ResponseBody ResponseEntity<CategoryDTO> createCategory(@RequestHeader(value = "Authorization") String token, @RequestBody CategoryDTO request) {
        authService.isAuthenticated(token);

        // Only the name, category_name_es and status are read from the body. Any category_id sent
        // in it is not passed to create.
        return new ResponseEntity<>(categoryService.create(request.getCategory_name(), request.getCategory_name_es(), request.getStatus()), HttpStatus.OK);
    }

    @PostMapping("/update/category")
    public @ResponseBody ResponseEntity<CategoryDTO> updateCategory(@RequestHeader(value = "Authorization") String token, @RequestBody CategoryDTO request) {
        authService.isAuthenticated(token);

        // The existence check runs first, so an unknown id yields 404 before update is called with
        // the body's fields.
        CategoryDTO categoryDTO = categoryService.getById(request.getCategory_id());
        if(categoryDTO == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("the.category.not.found"));
        }

        return new ResponseEntity<>(categoryService.update(request.getCategory_id(), request.getCategory_name(), request.getCategory_name_es(), request.getStatus()), HttpStatus.OK);
    }

    @DeleteMapping("/delete/category/{category_id}")
    public ResponseEntity<Message> deleteCategory(@RequestHeader(value = "Authorization") String token, @PathVariable("category_id") Long category_id) {
        authService.isAuthenticated(token);

        CategoryDTO categoryDTO = categoryService.getById(category_id);
        if(categoryDTO == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("the.category.not.found"));
        }

        // Deletion happens only after the existence check passes. The reply carries a message
        // looked up by key, not the deleted category.
        categoryService.deleteById(category_id);
        Message message = new Message();
        message.setMessage(messageService.getMessage("the.category.is.deleted.successfully"));

        return new ResponseEntity<>(message, HttpStatus.OK);
    }

    @PostMapping("/get-categories-by-ids")
    public ResponseEntity<List<CategoryDTO>> getCategoriesByIds(@RequestBody GetCategoriesByIdsRequest request) {
        // There is no Authorization check and no existence filtering here. The id list goes
        // straight to the service, and whatever it returns for unknown ids is sent back as is.
        return new ResponseEntity<>(categoryService.getCategoriesByIds(request.getIds()), HttpStatus.OK);
    }
}
