/*
 * Builds an Avatar model by copying the big, medium and small image URLs of an AvatarEntity; the
 * entity must not be null.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import com.welmelio.guudjob.android.models.Avatar;
import com.welmelio.guudjob.android.restV1.entity.AvatarEntity;

public class AvatarMapper {

    public static Avatar transform(AvatarEntity entity) {
        Avatar avatar = new Avatar();
        avatar.setBigUrl(entity.getBigUrl());
        avatar.setMediumUrl(entity.getMediumUrl());
        avatar.setSmallUrl(entity.getSmallUrl());
        return avatar;
    }
}
