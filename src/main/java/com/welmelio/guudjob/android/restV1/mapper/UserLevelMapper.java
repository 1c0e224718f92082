/*
 * Builds a UserLevel notification model holding just the level name from a UserLevelEntity; the
 * entity must not be null.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import com.welmelio.guudjob.android.models.notification.UserLevel;
import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

public class UserLevelMapper {

    public static UserLevel transform(UserLevelEntity entity) {
        UserLevel level = new UserLevel();
        level.setName(entity.getName());
        return level;
    }
}
