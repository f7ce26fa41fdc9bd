/*
 * Data carrier for a mobile configuration, holding app version thresholds per platform and Zendesk
 * identifiers.
 */
package com.fenvidor.focus.server.mobile.dto;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.RequiredArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@RequiredArgsConstructor
public class MobileDTO {
    private long mobile_id;
    private String android_current_version;
    private String android_force_update_version;
    private String ios_current_version;
    private String ios_force_update_version;
    private String zendesk_account_key;
    private String zendesk_application_id;
    private Date created_at;
}
