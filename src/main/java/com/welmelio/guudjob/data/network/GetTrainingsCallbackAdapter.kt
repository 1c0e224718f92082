/*
 * Bridges a Retrofit Callback to GetTrainingsCallback. A 2xx response with a body is mapped to
 * paginated trainings by the injected TrainingsMapper and passed to onSuccess, and any failure or
 * empty body goes to onError.
 */
package com.welmelio.guudjob.data.network

import app.mapper.TrainingsMapper
import com.welmelio.guudjob.data.network.response.GetTrainingsCallback
import com.welmelio.guudjob.data.network.response.GetTrainingsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetTrainingsCallbackAdapter<T>(private val mapper: TrainingsMapper, private val callback: GetTrainingsCallback) :
    Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) = callback.onError()

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The cast needs T to be GetTrainingsNetworkResponse.
        if (response.isSuccessful && response.body() != null)
            callback.onSuccess(
                mapper.toTrainingsPaginated(response.body() as GetTrainingsNetworkResponse)
            )
        else callback.onError()
    }
}
