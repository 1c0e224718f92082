package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingEntity;

import com.google.gson.annotations.SerializedName;

/**
 * One rating with what the current user may do on it. Either may be null.
 */
public class RegularRatingResponse {

    @SerializedName("rate")
    private RatingEntity rate;

    @SerializedName("rate_configuration")
    private RatingDetailConfigurationEntity rateConfiguration;

    public RatingEntity getRate() {
        return rate;
    }

    public RatingDetailConfigurationEntity getRateConfiguration() {
        return rateConfiguration;
    }
}
