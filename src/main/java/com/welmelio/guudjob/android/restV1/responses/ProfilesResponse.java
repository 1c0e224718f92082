/*
 * One page of profile entities; the page's pagination comes from the field inherited from
 * PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.ProfileEntity;
import java.util.List;

public class ProfilesResponse extends PaginationResponse {
    private List<ProfileEntity> profiles;

    public List<ProfileEntity> getProfiles() {
        return profiles;
    }
}
