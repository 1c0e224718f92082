/*
 * Gson target for the user's level list and total points.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserPointsAndLevelsResponse {

    @SerializedName("levels")
    private List<UserLevelEntity> levels;

    /**
     * A primitive double, so a missing "total_points" reads as 0.0 rather than null.
     */
    @SerializedName("total_points")
    private double totalPoints;

    public List<UserLevelEntity> getLevels() {
        return levels;
    }

    public double getTotalPoints() {
        return totalPoints;
    }
}
