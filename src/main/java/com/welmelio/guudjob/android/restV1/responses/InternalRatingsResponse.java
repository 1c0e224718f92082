package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Pagination comes from PaginationResponse. The list may be null.
 */
public class InternalRatingsResponse extends PaginationResponse {

    @SerializedName("internal_ratings")
    private List<InternalRatingEntity> internalRatings;

    public List<InternalRatingEntity> getInternalRatings() {
        return internalRatings;
    }
}
