/*
 * Transfer shape of a favorite with the same fields as the entity. Lombok generates the accessors,
 * the builder and the constructors.
 */
package com.fenvidor.focus.server.favorite.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FavoriteDTO {
    private long favorite_id;
    private long post_id;
    private long student_id;
    public Date createdAt;
}
