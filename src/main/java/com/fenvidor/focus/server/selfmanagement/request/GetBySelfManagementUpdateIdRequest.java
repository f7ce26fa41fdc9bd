/*
 * Request body carrying only the id of one self-management update.
 */
package com.fenvidor.focus.server.selfmanagement.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetBySelfManagementUpdateIdRequest {
    private long self_management_update_id;
}
