/*
 * Bridges a Retrofit Callback to GetAvailablePushSurveysCallback. A transport failure or an
 * unusable response ends in onError, while a successful response with a body is mapped through
 * PushSurveyMapper and passed to onSuccess.
 */
package com.welmelio.guudjob.data.network

import app.mapper.PushSurveyMapper
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetAvailablePushSurveysCallbackAdapter<T>(
    private val callback: GetAvailablePushSurveysCallback
) :
    Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) = callback.onError()

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A 2xx with an empty body goes to onError instead of reaching the cast; the cast requires
        // T to be GetAvailablePushSurveysNetworkResponse, or it throws ClassCastException.
        if (response.isSuccessful && response.body() != null)
            callback.onSuccess(
                PushSurveyMapper.toPushSurveys(response.body() as GetAvailablePushSurveysNetworkResponse)
            )
        else callback.onError()
    }
}
