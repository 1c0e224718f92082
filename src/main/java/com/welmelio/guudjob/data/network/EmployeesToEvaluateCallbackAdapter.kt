package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeesToEvaluateCallbackAdapter(
    private val callback: GetEmployeesToEvaluateCallback
    ) : Callback<Any> {

    /**
     * The throwable is dropped; callers only learn that the request failed.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful && response.body() != null) {
            // A new ProfileMapper is created for each successful response.
            val mapper = ProfileMapper()
            callback.onSuccess(mapper.transformWithPagination(response.body() as GetPerformanceSurveyEmployeesToEvaluateNetworkResponse))
        } else {
            callback.onError()
        }
    }

}
