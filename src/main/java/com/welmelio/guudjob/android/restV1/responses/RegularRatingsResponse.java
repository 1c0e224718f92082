package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity;

import java.util.List;

import rd.c_2;

/**
 * Unlike RatingsResponse, this getter can return null.
 */
public class RegularRatingsResponse extends PaginationResponse {

    @c_2("rates")
    private List<RegularRatingEntity> regularRatings;

    public List<RegularRatingEntity> getRegularRatings() {
        return regularRatings;
    }
}
