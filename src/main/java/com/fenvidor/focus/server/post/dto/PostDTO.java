/*
 * A video or article post that carries its title, description, cover image, video URL, duration
 * and oEmbed HTML in both English and Spanish, along with its categories, its contents and a
 * deleted flag. The durations are primitive longs, so an unset duration reads as 0.
 */
package com.fenvidor.focus.server.post.dto;

import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.content.dto.ContentDTO;
import com.fenvidor.focus.server.post.model.PostType;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PostDTO {
    private long post_id;
    private PostType post_type;
    private String post_title;
    private String post_title_es;
    private String post_description;
    private String post_description_es;
    private String post_cover_image_url;
    private String post_cover_image_url_es;
    private String post_video_url;
    private String post_video_url_es;
    private long post_duration;
    private long post_duration_es;
    private String oEmbed_html;
    private String oEmbed_html_es;
    private boolean deleted;
    private Date createdAt;
    private Date updateAt;
    private List<CategoryDTO> categories;
    private List<ContentDTO> contents;

    // Lombok would name these setOEmbed_html…; callers use the names below.
    public String getoEmbed_html() {
        // Lombok compares existing method names while ignoring case, so it generates no
        // getOEmbed_html or setOEmbed_html beside these four methods, and each field keeps exactly
        // one accessor pair.
        return oEmbed_html;
    }

    public void setoEmbed_html(String oEmbed_html) {
        this.oEmbed_html = oEmbed_html;
    }

    public String getoEmbed_html_es() {
        return oEmbed_html_es;
    }

    public void setoEmbed_html_es(String oEmbed_html_es) {
        this.oEmbed_html_es = oEmbed_html_es;
    }
}
