/*
 * Gson maps the reply's internal_recognition object and its configuration onto the two fields,
 * which callers only read through the getters.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingEntity;

import com.google.gson.annotations.SerializedName;

/**
 * One rating with what the current user may do on it. Either may be null.
 */
public class AcknowledgementResponse {

    /**
     * SerializedName pins this snake_case key whatever naming policy the Gson instance uses, so
     * renaming the field keeps the binding.
     */
    @SerializedName("internal_recognition")
    private RatingEntity internalRecognition;

    @SerializedName("internal_recognition_configuration")
    private RatingDetailConfigurationEntity internalRecognitionConfiguration;

    public RatingEntity getInternalRecognition() {
        return internalRecognition;
    }

    public RatingDetailConfigurationEntity getInternalRecognitionConfiguration() {
        return internalRecognitionConfiguration;
    }
}
