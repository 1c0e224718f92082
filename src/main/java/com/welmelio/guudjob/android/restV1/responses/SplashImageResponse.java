/*
 * Carries the id of the splash image to show; the id may be null.
 */
package com.welmelio.guudjob.android.restV1.responses;

public class SplashImageResponse {
    private Integer imageId;

    public Integer getImageId() {
        return imageId;
    }
}
