/*
 * Id and name of one standard, as plain transfer data.
 */
package com.fenvidor.focus.server.standard.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class StandardDTO {
    private long standard_id;
    private String standard_name;
}
