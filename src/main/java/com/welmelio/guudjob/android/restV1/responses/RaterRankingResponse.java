package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.UserEntity;
import java.util.List;

/** The users who rated most, most first (GET v1/rankings/raters). */
public class RaterRankingResponse {
    private List<UserEntity> ranking;

    public List<UserEntity> getRanking() {
        return ranking;
    }
}
