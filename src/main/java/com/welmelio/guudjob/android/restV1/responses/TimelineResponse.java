package com.welmelio.guudjob.android.restV1.responses;

import com.welmelio.guudjob.android.restV1.entity.TimeLineEntity;
import java.util.List;

public class TimelineResponse extends PaginationResponse {
    private List<TimeLineEntity> timeline;

    public List<TimeLineEntity> getTimeline() {
        return timeline;
    }
}
