package com.welmelio.guudjob.data.network

import androidx.lifecycle.d0_2
import com.welmelio.guudjob.data.network.response.GetUserIdNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import api.ErrorResource
import api.Resource
import api.SuccessResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUserIdCallbackAdapter(private val liveData: d0_2<Resource>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        t.printStackTrace();
        liveData.p(ErrorResource(
            ConnectionException()
        ));
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Success requires a non-null userId, not just a body. A 2xx with no body or no id is
        // reported as a ConnectionException, like a network failure.
        if (response.isSuccessful && (response.body() as GetUserIdNetworkResponse?)?.userId != null) {
            liveData.p(
                SuccessResource(
                        (response.body() as GetUserIdNetworkResponse?)?.userId)
            )
        } else {
            liveData.p(
                ErrorResource(
                    ConnectionException()
                )
            )
        }
    }
}
