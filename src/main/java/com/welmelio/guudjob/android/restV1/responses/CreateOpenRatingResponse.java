/*
 * Reply wrapping an OpenRatingEntity in the voidRate field, the input
 * RatingMapper.transformOpenRating takes.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity;

public class CreateOpenRatingResponse {
    private OpenRatingEntity voidRate;

    public OpenRatingEntity getVoidRate() {
        return voidRate;
    }
}
