/*
 * Bridges a Retrofit call to a GetInternalRecognitionsCallback, mapping a successful
 * internal-recognitions body through the injected RecognitionsMapper.
 */
package com.welmelio.guudjob.data.network

import app.mapper.RecognitionsMapper
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecognitionsCallbackAdapter<T>(
    private val mapper: RecognitionsMapper,
    private val callback: GetInternalRecognitionsCallback
    ) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Both failure paths, transport errors and unsuccessful or empty responses, call onError
        // without passing along the cause.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.mapRecognitions(response.body() as GetInternalRecognitionsNetworkResponse ))
        } else {
            callback.onError()
        }
    }
}
