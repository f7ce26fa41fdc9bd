/*
 * Request bean carrying the mood id and standard id by which sub-moods are looked up.
 */
package com.fenvidor.focus.server.submood.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GetSubMoodsByMoodIdAndStandardIdRequest {
    private long mood_id;
    private long standard_id;
}
