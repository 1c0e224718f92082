/*
 * One page of rating entities, read from the voidRates field, with pagination inherited from
 * PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingEntity;
import java.util.List;

public class QuadaLorResponse extends PaginationResponse {
    private List<RatingEntity> voidRates;

    public List<RatingEntity> getVoidRates() {
        return voidRates;
    }
}
