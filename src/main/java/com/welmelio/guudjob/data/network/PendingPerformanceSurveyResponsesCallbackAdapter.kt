/*
 * Turns Retrofit's callback for pending performance survey items into
 * GetPendingPerformanceSurveyResponsesCallback. Transport failures, non-2xx statuses and null
 * bodies all become onError. A usable body is converted into a paginated model and passed to
 * onSuccess.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.PendingPerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.data.network.response.GetPendingPerformanceSurveyResponsesCallback
import com.welmelio.guudjob.data.network.response.GetPerformancePendingSurveyItemsNetworkResponse

import app.mapper.PendingPerformanceSurveyMapper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PendingPerformanceSurveyResponsesCallbackAdapter<T> internal constructor(private val callback: GetPendingPerformanceSurveyResponsesCallback) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null) {
            // The mapper is called on PendingPerformanceSurveyMapper directly, not on an injected
            // instance; the cast requires the body to be a
            // GetPerformancePendingSurveyItemsNetworkResponse.
            val pendingPerformanceSurveyResponsesPaginated: PendingPerformanceSurveyResponsesPaginated =
                PendingPerformanceSurveyMapper.toPendingPerformanceSurveyResponsesPaginated(response.body() as GetPerformancePendingSurveyItemsNetworkResponse)
            callback.onSuccess(pendingPerformanceSurveyResponsesPaginated)
        } else callback.onError()
    }

}
