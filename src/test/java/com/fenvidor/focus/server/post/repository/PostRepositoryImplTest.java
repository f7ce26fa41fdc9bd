/*
 * Tests the post repository against the real database. It covers create, find with contents and
 * categories, update and its missing-id error, the oEmbed update, listing by type and direction,
 * paged search with filters and sorting, the random pick, soft and full delete, and the JPA static
 * metamodel. Post, content and link rows are wiped before each test, so counts and orders depend
 * only on the posts each test creates.
 */
package com.fenvidor.focus.server.post.repository;

import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.content.dto.ContentDTO;
import com.fenvidor.focus.server.post.dto.PostDTO;
import com.fenvidor.focus.server.post.model.PostType;
import com.fenvidor.focus.server.postcontent.entity.PostContent;
import com.fenvidor.focus.server.postcontent.entity.PostContent_;
import com.fenvidor.focus.server.postmood.entity.PostMood;
import com.fenvidor.focus.server.postmood.entity.PostMood_;
import com.fenvidor.focus.server.poststandard.entity.PostStandard;
import com.fenvidor.focus.server.poststandard.entity.PostStandard_;
import com.fenvidor.focus.server.submoodandlookslike.entity.SubMoodAndLooksLike_;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.metamodel.Metamodel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.server.ResponseStatusException;

import static com.fenvidor.focus.server.TestRows.insert;
import static com.fenvidor.focus.server.post.model.PostType.ARTICLE;
import static com.fenvidor.focus.server.post.model.PostType.VIDEO;
import static com.fenvidor.focus.server.streak.model.StreakType.COPING_CUES;
import static com.fenvidor.focus.server.streak.model.StreakType.GROWTH_MINDSETS;
import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class PostRepositoryImplTest {
    @Autowired PostRepository posts;
    @Autowired JdbcTemplate jdbc;
    @Autowired EntityManager entityManager;

    @BeforeEach
    void clean() {
        // Link rows go first, then contents, then posts.
        for (String table : List.of("post_content", "content", "post")) {
            jdbc.update("DELETE FROM " + table);
        }
        // Only categories this test creates are removed, by their shared name.
        jdbc.update("DELETE FROM category WHERE category_name = 'post-test'");
    }

    /**
     * Arguments run type, title, Spanish title, then paired English and Spanish fields, duration,
     * Spanish duration (null here) and the two oEmbed strings.
     */
    PostDTO create(PostType type, String title) {
        return posts.create(type, title, title + "-es", "d", "d-es", "c", "c-es", "v", "v-es", 60L, null, "<o>", "<o-es>");
    }

    static List<Long> ids(List<PostDTO> list) {
        return list.stream().map(PostDTO::getPost_id).collect(Collectors.toList());
    }

    /**
     * Only the title, types, ids and last-ids filters are set; the other four are null.
     */
    Page<PostDTO> page(String title, Set<String> types, Set<Long> ids, Set<Long> last, Pageable pageable) {
        return posts.findPageByPostTitle(title, types, ids, null, null, null, null, last, pageable);
    }

    @Test
    void createFindWithContentsUpdateAndOEmbed() {
        PostDTO post = create(VIDEO, "Breathe");
        long id = post.getPost_id();
        assertEquals("Breathe-es", post.getPost_title_es());
        // create received null for the Spanish duration, and it reads back as 0.
        assertEquals(0, post.getPost_duration_es());
        assertFalse(post.isDeleted());
        assertNotNull(post.getUpdateAt());
        assertTrue(post.getContents().isEmpty() && post.getCategories().isEmpty());

        // Both categories share a name, and each insert returns the new row's id.
        long cat1 = insert(jdbc, "INSERT INTO category (category_name) VALUES ('post-test')");
        long cat2 = insert(jdbc, "INSERT INTO category (category_name) VALUES ('post-test')");
        // Contents are linked in this order, with cat1 used twice.
        for (Object[] c : new Object[][]{{"COPING_CUES", cat2}, {"GROWTH_MINDSETS", cat1}, {"COPING_CUES", cat1}}) {
            long content = insert(jdbc, "INSERT INTO content (streak_type, category_id) VALUES (?, ?)", c);
            jdbc.update("INSERT INTO post_content (post_id, content_id) VALUES (?, ?)", id, content);
        }
        PostDTO found = posts.findById(id);
        // Contents keep their link order, while categories are deduplicated and ordered by id, so
        // cat1 comes before cat2 even though cat2 was linked first.
        assertEquals(List.of(COPING_CUES, GROWTH_MINDSETS, COPING_CUES),
                found.getContents().stream().map(ContentDTO::getStreak_type).collect(Collectors.toList()));
        assertEquals(List.of(cat1, cat2), found.getCategories().stream().map(CategoryDTO::getCategory_id).collect(Collectors.toList()));

        // A Spanish duration of 6 and a Spanish title of Lee are passed; the many nulls test that
        // the update still succeeds.
        PostDTO updated = posts.update(id, ARTICLE, "Read", "Lee", null, null, null, null, null, null, 5L, 6L, null, null);
        assertEquals(ARTICLE, updated.getPost_type());
        assertEquals("Lee", updated.getPost_title_es());
        assertEquals(6, updated.getPost_duration_es());
        // Updating an id that does not exist answers CONFLICT.
        ResponseStatusException e = assertThrows(ResponseStatusException.class, () ->
                posts.update(id + 1000, VIDEO, "x", null, null, null, null, null, null, null, null, null, null, null));
        assertEquals(HttpStatus.CONFLICT, e.getStatus());

        posts.updateoEmbed_htmlById(id, "<new>");
        assertEquals("<new>", posts.findById(id).getoEmbed_html());
        // A missing id gives null rather than an exception.
        assertNull(posts.findById(id + 1000));
    }

    @Test
    void listPageRandomAndDelete() {
        long v1 = create(VIDEO, "Calm").getPost_id(), a = create(ARTICLE, "Calm read").getPost_id();
        long v2 = create(VIDEO, "Focus").getPost_id(), v3 = create(VIDEO, "Calm down").getPost_id();
        // Ids ascend for asc.
        assertEquals(List.of(v1, v2, v3), ids(posts.getAllPostByPostTypeOrderByPostId(VIDEO, "asc")));
        // The direction is matched regardless of case and surrounding spaces.
        assertEquals(List.of(v3, v2, v1), ids(posts.getAllPostByPostTypeOrderByPostId(VIDEO, " Desc ")));

        // With VIDEO only, the title filter matches Calm and Calm down, and descending title order
        // puts Calm down (v3) first.
        Page<PostDTO> p = page("Calm", Set.of("VIDEO"), null, null, PageRequest.of(0, 10, Sort.by(Sort.Direction.DESC, "post_title")));
        assertEquals(List.of(v3, v1), ids(p.getContent()));
        // ARTICLE sorts before VIDEO, so the article comes first, then the videos by title
        // descending.
        p = page("Calm", null, null, null, PageRequest.of(0, 10, Sort.by("post_type").and(Sort.by(Sort.Direction.DESC, "post_title"))));
        assertEquals(List.of(a, v3, v1), ids(p.getContent()));
        // The three ids in id order are v1, a, v2; page 1 of size 2 holds only v2, while the total
        // stays 3.
        p = page(null, null, Set.of(v1, a, v2), null, PageRequest.of(1, 2, Sort.by("post_id")));
        assertEquals(3, p.getTotalElements());
        assertEquals(List.of(v2), ids(p.getContent()));
        // Ids of last_post_ids come first, the last listed first.
        p = page(null, null, null, new LinkedHashSet<>(List.of(v2, a)), PageRequest.of(0, 10));
        // v2 is listed before a, so a comes first.
        assertEquals(List.of(a, v2), ids(p.getContent()).subList(0, 2));
        // Every post is still returned, so the last-ids list only reorders the results.
        assertEquals(4, p.getContent().size());
        // An unknown sort property answers BAD_REQUEST.
        assertEquals(HttpStatus.BAD_REQUEST, assertThrows(ResponseStatusException.class, () ->
                page(null, null, null, null, PageRequest.of(0, 10, Sort.by("nope")))).getStatus());

        // Out of four candidates, three distinct posts are returned.
        List<Long> random = ids(posts.get3RandomPostByIds(Set.of(v1, v2, v3, a)));
        assertEquals(3, random.stream().distinct().count());
        assertTrue(List.of(v1, v2, v3, a).containsAll(random));

        // Deletion is soft: the row remains, as findById shows below, but it leaves the listings
        // and the random pick.
        posts.deleteByIds(Set.of(v1, a));
        // A null direction gives ascending order.
        assertEquals(List.of(v2, v3), ids(posts.getAllPostByPostTypeOrderByPostId(VIDEO, null)));
        assertTrue(posts.get3RandomPostByIds(Set.of(v1, a)).isEmpty());
        assertTrue(posts.findById(v1).isDeleted());
        posts.deleteAll();
        // After deleteAll the paged search finds nothing.
        assertEquals(0, page(null, null, null, null, PageRequest.of(0, 10)).getTotalElements());
    }

    @Test
    void metamodelsAreFilledAndNameTheEntityAttributes() {
        // These static fields are filled when the persistence unit starts, so a null here means
        // the metamodel class was not picked up.
        for (Object attribute : Arrays.asList(SubMoodAndLooksLike_.sort_index, PostContent_.createdAt, PostContent_.updatedAt,
                PostMood_.createdAt, PostMood_.updatedAt, PostStandard_.createdAt, PostStandard_.updatedAt)) {
            assertNotNull(attribute);
        }
        Metamodel model = entityManager.getMetamodel();
        // getAttribute throws when the name is not an attribute of the entity, so each call fails
        // the test if a name constant is wrong.
        model.entity(PostContent.class).getAttribute(PostContent_.CREATED_AT);
        model.entity(PostContent.class).getAttribute(PostContent_.UPDATED_AT);
        model.entity(PostMood.class).getAttribute(PostMood_.CREATED_AT);
        model.entity(PostMood.class).getAttribute(PostMood_.UPDATED_AT);
        model.entity(PostStandard.class).getAttribute(PostStandard_.CREATED_AT);
        model.entity(PostStandard.class).getAttribute(PostStandard_.UPDATED_AT);
    }
}
