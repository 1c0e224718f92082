/*
 * Identity function for push survey block answers responses: the argument is returned without any
 * change.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePushSurveyBlockAnswersResponse

internal object PushSurveyBlockAnswersIdentity : (CreatePushSurveyBlockAnswersResponse) -> CreatePushSurveyBlockAnswersResponse {
    override fun invoke(it: CreatePushSurveyBlockAnswersResponse) = it
}
