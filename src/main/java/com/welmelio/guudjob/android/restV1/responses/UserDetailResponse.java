/*
 * Pairs a user entity with a user detail configuration, each exposed through its own getter. Both
 * are object fields, so either may be null.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.models.UserDetailConfiguration;
import com.welmelio.guudjob.android.restV1.entity.UserEntity;

public class UserDetailResponse {
    private UserEntity user;
    private UserDetailConfiguration userConfiguration;

    public UserEntity getUser() {
        return user;
    }

    public UserDetailConfiguration getUserConfiguration() {
        return userConfiguration;
    }
}
