/*
 * Bridges a Retrofit call to a GetEmployeesToEvaluateCallback: transport failures and unsuccessful
 * or bodiless responses go to onError, while a successful body is run through ProfileMapper's
 * paginated transform and passed to onSuccess.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeesToEvaluateCallbackAdapter<T>(
    private val callback: GetEmployeesToEvaluateCallback
    ) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null) {
            val mapper = ProfileMapper()
            // The body is cast to the employees-to-evaluate response, so T must be that type for
            // this branch to succeed.
            callback.onSuccess(mapper.transformWithPagination(response.body() as GetPerformanceSurveyEmployeesToEvaluateNetworkResponse))
        } else {
            callback.onError()
        }
    }

}
