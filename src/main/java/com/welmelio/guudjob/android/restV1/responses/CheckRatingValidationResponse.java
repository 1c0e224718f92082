/*
 * Gson target for a rating validation check; the status stays null when the key is absent.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.google.gson.annotations.SerializedName;

public class CheckRatingValidationResponse {

    @SerializedName("validation_status")
    private Integer validationStatus;

    public Integer getValidationStatus() {
        return validationStatus;
    }
}
