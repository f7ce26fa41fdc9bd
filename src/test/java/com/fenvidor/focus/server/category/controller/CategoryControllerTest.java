/*
 * Drives the category endpoints through MockMvc against the real database: create, paged search
 * with a filter that depends on the language and with checked sort columns, update, fetch, fetch
 * by ids and delete, ending with the not-found replies. Rows carry a 'cattest ' prefix so the test
 * can find them and clear them.
 */
package com.fenvidor.focus.server.category.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenvidor.focus.server.security.helper.JwtHelper;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest
@AutoConfigureMockMvc
class CategoryControllerTest {
    @Autowired MockMvc mvc;
    @Autowired JwtHelper jwtHelper;
    @Autowired JdbcTemplate jdbc;
    @Autowired ObjectMapper mapper;

    /**
     * Adds a fresh bearer token and a JSON body to any request builder.
     */
    ResultActions call(MockHttpServletRequestBuilder request, String body) throws Exception {
        return mvc.perform(request.header("Authorization", "Bearer " + jwtHelper.createToken("category-test"))
                .contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Posts a new active category and reads the generated category_id from the JSON answer.
     */
    long create(String name, String nameEs) throws Exception {
        String answer = call(post("/api/category/create/category"),
                "{\"category_name\":\"" + name + "\",\"category_name_es\":\"" + nameEs + "\",\"status\":true}")
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        return mapper.readTree(answer).get("category_id").asLong();
    }

    /**
     * Requests page 0 with up to 10 rows; Accept-Language sets the request language.
     */
    ResultActions page(String name, String sortBy, String orderBy, String language) throws Exception {
        return call(post("/api/category/get/categories").header("Accept-Language", language),
                "{\"category_name\":\"" + name + "\",\"pageNo\":0,\"pageSize\":10,\"sortBy\":\"" + sortBy + "\",\"orderBy\":\"" + orderBy + "\"}");
    }

    @Test
    void categoriesArePagedFilteredSortedFetchedUpdatedAndDeleted() throws Exception {
        // b is never deleted, so each run must first clear the rows left by the previous run.
        jdbc.update("DELETE FROM category WHERE category_name LIKE 'cattest %'");
        long a = create("cattest Alpha", "cattest Uno"), b = create("cattest Beta", "cattest Dos");

        // 'cattest' matches both rows, and ascending name puts Alpha first.
        page("cattest", "category_name", "asc", "en").andExpect(jsonPath("$.content[*].category_name", contains("cattest Alpha", "cattest Beta")));
        // A mixed-case sort property is still accepted, and descending order reverses the rows.
        page("cattest", "Category_Name", "desc", "en").andExpect(jsonPath("$.content[*].category_name", contains("cattest Beta", "cattest Alpha")));
        // The filter reads the column of the request language.
        page("cattest Uno", "category_id", "asc", "es").andExpect(jsonPath("$.content[*].category_id", contains((int) a)));
        // In English the filter reads category_name, where 'cattest Uno' does not occur, so no
        // rows match.
        page("cattest Uno", "category_id", "asc", "en").andExpect(jsonPath("$.totalElements").value(0));
        // A sort property that is not a plain column name is refused with 400, and the table is
        // still there for the calls that follow.
        page("cattest", "category_id; DROP TABLE category", "asc", "en").andExpect(status().isBadRequest());

        // The update renames b and turns its status off; the answer echoes the new name.
        call(post("/api/category/update/category"),
                "{\"category_id\":" + b + ",\"category_name\":\"cattest Gamma\",\"category_name_es\":\"cattest Tres\",\"status\":false}")
                .andExpect(jsonPath("$.category_name").value("cattest Gamma"));
        // Fetching by id shows the Spanish name and the false status written by the update.
        mvc.perform(get("/api/category/get/category/" + b).header("Authorization", "Bearer " + jwtHelper.createToken("category-test"))).andExpect(jsonPath("$.category_name_es").value("cattest Tres"))
                .andExpect(jsonPath("$.status").value(false));
        // Results come in the order a, b, with b's new name.
        call(post("/api/category/get-categories-by-ids"), "{\"ids\":[" + a + "," + b + "]}")
                .andExpect(jsonPath("$[*].category_name", contains("cattest Alpha", "cattest Gamma")));

        call(delete("/api/category/delete/category/" + a), "").andExpect(jsonPath("$.message").value("The category is deleted successfully."));
        // Spanish Accept-Language makes the 404 reason Spanish.
        mvc.perform(get("/api/category/get/category/" + a).header("Accept-Language", "es").header("Authorization", "Bearer " + jwtHelper.createToken("category-test")))
                .andExpect(status().isNotFound()).andExpect(status().reason("No se encuentra la categoría."));
        // Updating or deleting the deleted id answers 404 too.
        call(post("/api/category/update/category"), "{\"category_id\":" + a + "}").andExpect(status().isNotFound());
        call(delete("/api/category/delete/category/" + a), "").andExpect(status().isNotFound());
    }
}
