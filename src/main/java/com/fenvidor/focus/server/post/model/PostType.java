/*
 * The two kinds of post a PostDTO can be.
 */
package com.fenvidor.focus.server.post.model;

public enum PostType {
    VIDEO,
    ARTICLE
}
