/*
 * Passes a timeline page and the number of the next page to ITimelineInterface, reporting a
 * missing body or timeline list through processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface
import com.welmelio.guudjob.android.restV1.responses.TimelineResponse
import retrofit.Callback
import retrofit.client.Response

class TimelineCallback(callback: ITimelineInterface) : AbstractCallback(callback), Callback<TimelineResponse> {
    override fun success(timelineResponse: TimelineResponse?, response: Response?) {
        if (timelineResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // Pagination isn't checked: nextPage arrives as null both when pagination is absent and
        // when it holds no next page.
        if (timelineResponse.timeline == null) {
            processUnexpectedError(Exception("missing timeline"))
            return
        }
        (restInterface as ITimelineInterface).onSuccess(timelineResponse.timeline, timelineResponse.pagination?.nextPage)
    }
}
