/*
 * Request body carrying the id of one standard.
 */
package com.fenvidor.focus.server.standard.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetByStandardIdRequest {
    private long standard_id;
}
