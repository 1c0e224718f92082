package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;

import java.util.List;

import rd.c_2;

/**
 * Pagination comes from PaginationResponse. The list may be null.
 */
public class InternalRatingsResponse extends PaginationResponse {

    @c_2("internal_ratings")
    private List<InternalRatingEntity> internalRatings;

    public List<InternalRatingEntity> getInternalRatings() {
        return internalRatings;
    }
}
