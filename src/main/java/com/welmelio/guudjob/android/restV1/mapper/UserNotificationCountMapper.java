/*
 * Packs the unread notification and chat counts into one UserNotificationCount, unboxing each
 * Integer only after its null check.
 */
package com.welmelio.guudjob.android.restV1.mapper;

import com.welmelio.guudjob.android.models.UserNotificationCount;

public class UserNotificationCountMapper {

    /**
     * A missing count is 0.
     */
    public static UserNotificationCount transform(Integer unreadNotifications, Integer unreadChats) {
        return new UserNotificationCount(unreadNotifications == null ? 0 : unreadNotifications, unreadChats == null ? 0 : unreadChats);
    }
}
