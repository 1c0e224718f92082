package com.welmelio.guudjob.data.network

import app.mapper.RoomListMapper
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetRoomsCallbackAdapter(private val callback: GetRoomsCallback) :
    Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) = callback.onError()

    /**
     * A 403 counts as forbidden only when no body was delivered. A 2xx with an empty body goes to
     * onError, not onForbidden.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful && response.body() != null)
            callback.onSuccess(RoomListMapper.toRoomList(response.body() as GetRoomsNetworkResponse))
        else if (response.code() == 403)
            callback.onForbidden()
        else
            callback.onError()
    }
}
