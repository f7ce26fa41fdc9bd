/*
 * Request body naming one avatar by id; an omitted field deserializes as 0.
 */
package com.fenvidor.focus.server.avatar.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetByAvatarIdRequest {
    private long avatar_id;
}
