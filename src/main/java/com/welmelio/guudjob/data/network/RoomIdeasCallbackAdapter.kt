/*
 * Bridges a Retrofit Callback to GetRoomIdeasCallback. A 2xx response with a body is mapped to a
 * room by the injected RoomMapper and passed to onSuccess, and anything else, including a 404,
 * goes to onError.
 */
package com.welmelio.guudjob.data.network

import app.mapper.RoomMapper
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomIdeasCallbackAdapter<T>(private val mapper: RoomMapper, private val callback: GetRoomIdeasCallback) :
    Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) = callback.onError()

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The cast needs T to be GetRoomIdeasNetworkResponse.
        if (response.isSuccessful && response.body() != null)
            callback.onSuccess(mapper.toRoom(response.body() as GetRoomIdeasNetworkResponse))
        else callback.onError()
    }
}
