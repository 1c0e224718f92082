/*
 * Gson target for a page of regular ratings read from "rates", extending PaginationResponse; the
 * list is null when absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RegularRatingsResponse extends PaginationResponse {

    @SerializedName("rates")
    private List<RatingEntity> regularRatings;

    public List<RatingEntity> getRegularRatings() {
        return regularRatings;
    }
}
