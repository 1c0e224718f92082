/*
 * Gson binds the reply's groupal_recognition object and its configuration to these fields, which
 * callers read through the getters.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity;
import com.welmelio.guudjob.android.restV1.entity.RatingEntity;

import com.google.gson.annotations.SerializedName;

/**
 * One rating with what the current user may do on it. Either may be null.
 */
public class GroupAcknowledgementResponse {

    /**
     * The explicit key holds whatever naming policy the Gson instance uses, so renaming the field
     * keeps the binding.
     */
    @SerializedName("groupal_recognition")
    private RatingEntity groupalRecognition;

    @SerializedName("groupal_recognition_configuration")
    private RatingDetailConfigurationEntity groupalRecognitionConfiguration;

    public RatingEntity getGroupalRecognition() {
        return groupalRecognition;
    }

    public RatingDetailConfigurationEntity getGroupalRecognitionConfiguration() {
        return groupalRecognitionConfiguration;
    }
}
