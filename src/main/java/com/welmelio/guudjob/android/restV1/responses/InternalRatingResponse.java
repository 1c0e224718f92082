package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.InternalRatingEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;

import rd.c_2;

/**
 * Pairs one internal rating with its detail configuration. Either may be null.
 */
public class InternalRatingResponse {

    @c_2("internal_rating")
    private InternalRatingEntity rating;

    @c_2("internal_rating_configuration")
    private RatingDetailConfigurationEntity ratingConfiguration;

    public InternalRatingEntity getRating() {
        return rating;
    }

    public RatingDetailConfigurationEntity getRatingConfiguration() {
        return ratingConfiguration;
    }
}
