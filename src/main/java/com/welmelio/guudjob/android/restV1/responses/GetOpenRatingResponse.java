package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingEntity;

import com.google.gson.annotations.SerializedName;

/**
 * One rating with what the current user may do on it. Either may be null.
 */
public class GetOpenRatingResponse {

    @SerializedName("void_rate")
    private RatingEntity voidRate;

    @SerializedName("void_rate_configuration")
    private RatingDetailConfigurationEntity voidRateConfiguration;

    public RatingEntity getVoidRate() {
        return voidRate;
    }

    public RatingDetailConfigurationEntity getVoidRateConfiguration() {
        return voidRateConfiguration;
    }
}
