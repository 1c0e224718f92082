/*
 * Receives the push surveys as an untyped mutable list, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

interface GetAvailablePushSurveysCallback {
    fun onSuccess(pushSurveys: MutableList<Any?>)
    fun onError()
}
