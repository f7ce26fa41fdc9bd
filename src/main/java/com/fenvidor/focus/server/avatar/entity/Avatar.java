/*
 * JPA entity for a stored avatar with a name, preview URL and sort index, exposed through plain
 * getters and setters that JPA and callers use to read and fill its columns.
 */
package com.fenvidor.focus.server.avatar.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Avatar {
    /**
     * The database assigns the id from an identity column on insert. Because the field is a
     * primitive long, an unsaved Avatar holds 0.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long avatar_id;
    private String avatar_name;
    private String preview_url;
    private int sort_index;

    public long getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(long avatar_id) {
        this.avatar_id = avatar_id;
    }

    public String getAvatar_name() {
        return avatar_name;
    }

    public void setAvatar_name(String avatar_name) {
        this.avatar_name = avatar_name;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public int getSort_index() {
        return sort_index;
    }

    public void setSort_index(int sort_index) {
        this.sort_index = sort_index;
    }
}
