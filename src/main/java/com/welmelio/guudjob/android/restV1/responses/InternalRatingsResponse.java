/*
 * Gson target holding a page of internal ratings from "internal_ratings", on top of what
 * PaginationResponse declares; null when absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InternalRatingsResponse extends PaginationResponse {

    @SerializedName("internal_ratings")
    private List<RatingEntity> internalRatings;

    public List<RatingEntity> getInternalRatings() {
        return internalRatings;
    }
}
