/*
 * Gson target for a page of generic ratings, extending PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RatingsResponse extends PaginationResponse {

    @SerializedName("generic_ratings")
    private List<RatingEntity> ratings;

    public List<RatingEntity> getRatings() {
        // A missing list yields a fresh empty list, so callers can iterate without a null check;
        // items added to it are not kept.
        if (ratings == null) {
            return new ArrayList<>();
        }
        return ratings;
    }
}
