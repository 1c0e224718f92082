/*
 * Bridges a Retrofit Callback to GetRoomIdeasCallback like RoomIdeasCallbackAdapter, but treats
 * HTTP 404 as a non-error. A 2xx with a body is mapped by RoomMapper, a 404 yields
 * onSuccess(null), and other outcomes go to onError.
 */
package com.welmelio.guudjob.data.network

import app.mapper.RoomMapper
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomIdeasNotFoundCallbackAdapter<T>(private val mapper: RoomMapper, private val callback: GetRoomIdeasCallback) :
    Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) = callback.onError()

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null)
            callback.onSuccess(mapper.toRoom(response.body() as GetRoomIdeasNetworkResponse))
        // A missing room is reported as a success without data
        else if (response.code() == 404)
            // The callback's onSuccess must therefore accept null; for example, 404 →
            // onSuccess(null), while 500 → onError.
            callback.onSuccess(null)
        else
            callback.onError()
    }
}
