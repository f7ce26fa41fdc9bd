/*
 * Declares the post data operations: create and update take every field in a plain and an _es
 * (Spanish) variant, reads return PostDTO objects, and deletes take a set of ids or act on all
 * posts. PostRepositoryImpl implements it with SQL over a post table.
 */
package com.fenvidor.focus.server.post.repository;

import com.fenvidor.focus.server.post.dto.PostDTO;
import com.fenvidor.focus.server.post.model.PostType;

import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface PostRepository {
    PostDTO create(PostType post_type, String post_title, String post_title_es, String post_description,
                   String post_description_es, String post_cover_image_url, String post_cover_image_url_es,
                   String post_video_url, String post_video_url_es, Long post_duration,
                   Long post_duration_es, String oEmbed_html, String oEmbed_html_es);

    PostDTO update(long post_id, PostType post_type, String post_title, String post_title_es, String post_description,
                   String post_description_es, String post_cover_image_url, String post_cover_image_url_es,
                   String post_video_url, String post_video_url_es, Long post_duration,
                   Long post_duration_es, String oEmbed_html, String oEmbed_html_es);

    PostDTO findById(long post_id);

    List<PostDTO> getAllPostByPostTypeOrderByPostId(PostType post_type, String order_by);

    void deleteByIds(Set<Long> ids);

    void deleteAll();

    /**
     * Each non-empty id set narrows the result to posts whose id is in it, so the sets combine as
     * an intersection; a null or empty set applies no filter. A non-null lastPostIds replaces the
     * pageable sort with a random order led by those ids.
     */
    Page<PostDTO> findPageByPostTitle(String postTitle, Set<String> postTypes, Set<Long> postIdsByCategoryIds,
                                      Set<Long> postIdsByContentIds, Set<Long> postIdsByMoodIds,
                                      Set<Long> postIdsByStandardIds, Set<Long> postIdsByFavorite,
                                      Set<Long> lastPostIds, Pageable pageable);

    void updateoEmbed_htmlById(long postId, String oEmbedHtml);

    List<PostDTO> get3RandomPostByIds(Set<Long> postIdsByPostType);
}
