/*
 * Pairs one stored self-management update with its data set; the paged log returns one of these
 * per row.
 */
package com.fenvidor.focus.server.selfmanagement.wrapper;

import com.fenvidor.focus.server.dataset.entity.DataSet;
import com.fenvidor.focus.server.selfmanagement.entity.SelfManagementUpdate;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SelfManagementUpdateWrapper {
    private SelfManagementUpdate self_management_update;
    private DataSet data_set;
}
