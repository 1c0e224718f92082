/*
 * One page of rating entities from the timeline field, with pagination inherited from
 * PaginationResponse.
 */
package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.RatingEntity;
import java.util.List;

public class TimelineResponse extends PaginationResponse {
    private List<RatingEntity> timeline;

    public List<RatingEntity> getTimeline() {
        return timeline;
    }
}
