package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike RatingsResponse, this getter can return null.
 */
public class RegularRatingsResponse extends PaginationResponse {

    @SerializedName("rates")
    private List<RegularRatingEntity> regularRatings;

    public List<RegularRatingEntity> getRegularRatings() {
        return regularRatings;
    }
}
