/*
 * Turns Retrofit's callback for performance survey items into
 * GetPerformanceSurveyResponsesCallback. Transport failures, non-2xx statuses and null bodies all
 * become onError. A usable body is converted into a paginated model and passed to onSuccess.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback

import app.mapper.PerformanceSurveyResponsesMapper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PerformanceSurveyResponsesCallbackThree<T> internal constructor(private val callback: GetPerformanceSurveyResponsesCallback) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null) {
            // PerformanceSurveyResponsesMapper is used directly rather than injected, and the cast
            // requires the body to be a GetPerformanceSurveyItemsNetworkResponse.
            val performanceSurveyResponsesPaginated: PerformanceSurveyResponsesPaginated =
                PerformanceSurveyResponsesMapper.toPerformanceSurveyResponsesPaginated(response.body() as GetPerformanceSurveyItemsNetworkResponse)
            callback.onSuccess(performanceSurveyResponsesPaginated)
        } else callback.onError()
    }

}
