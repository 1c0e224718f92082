package com.welmelio.guudjob.data.network

import app.mapper.RecognitionsMapper
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecognitionsCallbackAdapter(
    private val mapper: RecognitionsMapper,
    private val callback: GetInternalRecognitionsCallback
    ) : Callback<Any> {

    /**
     * Transport failures and non-success responses both end in onError.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Other body types fail the cast with a ClassCastException.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.mapRecognitions(response.body() as GetInternalRecognitionsNetworkResponse ))
        } else {
            callback.onError()
        }
    }
}
