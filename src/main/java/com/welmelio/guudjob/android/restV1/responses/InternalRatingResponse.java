/*
 * Gson target pairing one internal rating with the configuration that describes its details, read
 * from "internal_rating" and "internal_rating_configuration"; either field is null when its key is
 * absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;

import com.google.gson.annotations.SerializedName;

public class InternalRatingResponse {

    @SerializedName("internal_rating")
    private RatingEntity rating;

    @SerializedName("internal_rating_configuration")
    private RatingDetailConfigurationEntity ratingConfiguration;

    public RatingEntity getRating() {
        return rating;
    }

    public RatingDetailConfigurationEntity getRatingConfiguration() {
        return ratingConfiguration;
    }
}
