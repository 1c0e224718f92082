/*
 * Receives performance survey responses as a paginated object on success, or onError with no
 * details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated

interface GetPerformanceSurveyResponsesCallback {
    fun onSuccess(responsesPaginated: PerformanceSurveyResponsesPaginated)

    fun onError()
}
