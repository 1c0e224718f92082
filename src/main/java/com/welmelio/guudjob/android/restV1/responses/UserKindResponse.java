/*
 * Carries a flag for showing the user kind and a profile id; both may be null.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class UserKindResponse {
    private Boolean showUserKind;
    private String profileId;

    public Boolean getShowUserKind() {
        return showUserKind;
    }

    public String getProfileId() {
        return profileId;
    }
}
