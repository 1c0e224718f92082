/*
 * Callback delivering a page of timeline entries with a nullable next-page number.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.entity.TimeLineEntity

interface ITimelineInterface : IRestInterface {
    fun onSuccess(timeLineEntities: MutableList<TimeLineEntity>, nextPage: Int?)
}
