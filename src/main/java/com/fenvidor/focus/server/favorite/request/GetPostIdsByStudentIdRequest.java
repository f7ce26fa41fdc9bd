/*
 * Lombok-generated data holder for one primitive student_id, which defaults to 0 when absent.
 */
package com.fenvidor.focus.server.favorite.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GetPostIdsByStudentIdRequest {
    private long student_id;
}
