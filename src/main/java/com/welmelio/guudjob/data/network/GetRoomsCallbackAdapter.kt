/*
 * Bridges a Retrofit Callback to GetRoomsCallback with three outcomes. A 2xx with a body becomes a
 * room list via RoomMapper2 and goes to onSuccess, HTTP 403 goes to onForbidden, and everything
 * else, including transport failures, goes to onError.
 */
package com.welmelio.guudjob.data.network

import app.mapper.RoomMapper2
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetRoomsCallbackAdapter<T>(private val callback: GetRoomsCallback) :
    Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) = callback.onError()

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null)
            callback.onSuccess(RoomMapper2.toRoomList(response.body() as GetRoomsNetworkResponse))
        else if (response.code() == 403)
            callback.onForbidden()
        else
            callback.onError()
    }
}
