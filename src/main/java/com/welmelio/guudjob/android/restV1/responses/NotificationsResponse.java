/*
 * Gson target for a page of notifications read from "activities"; unlike the rating responses, it
 * carries its own "pagination" entity instead of extending PaginationResponse, and both fields are
 * null when missing.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.PaginationEntity;
import com.welmelio.guudjob.android.restV1.entity.UserNotificationEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class NotificationsResponse {

    @SerializedName("activities")
    private List<UserNotificationEntity> notifications;

    @SerializedName("pagination")
    private PaginationEntity pagination;

    public List<UserNotificationEntity> getNotifications() {
        return notifications;
    }

    public PaginationEntity getPagination() {
        return pagination;
    }
}
