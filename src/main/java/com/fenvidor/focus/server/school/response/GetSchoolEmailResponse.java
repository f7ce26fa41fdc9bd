/*
 * Holds one school's email address; RestComponent.getSchoolEmailBySchoolId decodes its reply into
 * this type.
 */
package com.fenvidor.focus.server.school.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetSchoolEmailResponse {
    private String email;
}
