/*
 * Bridges a Retrofit call to a GetMainZendaLorCallback, turning the profiles of a successful body
 * into simple profiles via SimpleProfileMapper.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.restV1.mapper.SimpleProfileMapper
import com.welmelio.guudjob.data.network.response.GetMainZendaLorCallback
import com.welmelio.guudjob.data.network.response.GetMainZendaLorNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ZendaLorCallbackAdapter<T>(private val callback: GetMainZendaLorCallback) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null) {
            val profiles = SimpleProfileMapper.transform((response.body() as GetMainZendaLorNetworkResponse).profiles)
            // A null result from the mapper is reported through onError like a failed request, so
            // onSuccess only receives a non-null value.
            if (profiles != null) {
                callback.onSuccess(profiles)
            } else {
                callback.onError()
            }
        } else {
            callback.onError()
        }
    }

}
