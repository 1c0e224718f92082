/*
 * Receives pending performance survey responses, already wrapped in a paginated object, on
 * success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.PendingPerformanceSurveyResponsesPaginated

interface GetPendingPerformanceSurveyResponsesCallback {
    fun onSuccess(responsesPaginated: PendingPerformanceSurveyResponsesPaginated)

    fun onError()
}
