package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.UserLevelEntity;

import java.util.List;

import rd.c_2;

public class UserPointsAndLevelsResponse {

    @c_2("levels")
    private List<UserLevelEntity> levels;

    /**
     * A primitive, so it reads 0.0 when no value was set.
     */
    @c_2("total_points")
    private double totalPoints;

    public List<UserLevelEntity> getLevels() {
        return levels;
    }

    public double getTotalPoints() {
        return totalPoints;
    }
}
