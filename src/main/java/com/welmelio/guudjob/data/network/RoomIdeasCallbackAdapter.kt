package com.welmelio.guudjob.data.network

import app.mapper.RoomMapper
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomIdeasCallbackAdapter(private val mapper: RoomMapper, private val callback: GetRoomIdeasCallback) :
    Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) = callback.onError()

    /**
     * Unlike RoomIdeasNotFoundCallbackAdapter, a 404 here is an error, and onSuccess is reached
     * only with a non-null body.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful && response.body() != null)
            callback.onSuccess(mapper.toRoom(response.body() as GetRoomIdeasNetworkResponse))
        else callback.onError()
    }
}
