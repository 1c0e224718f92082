package com.welmelio.guudjob.android.restV1.responses;

import rd.c_2;

/**
 * validationStatus is boxed and may be null when absent.
 */
public class CheckRatingValidationResponse {

    @c_2("validation_status")
    private Integer validationStatus;

    public Integer getValidationStatus() {
        return validationStatus;
    }
}
