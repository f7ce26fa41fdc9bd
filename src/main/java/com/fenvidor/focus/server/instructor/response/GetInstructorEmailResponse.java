/*
 * Holds one instructor's email address; RestComponent.getInstructorEmailByInstructorId decodes its
 * reply into this type.
 */
package com.fenvidor.focus.server.instructor.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetInstructorEmailResponse {
    private String email;
}
