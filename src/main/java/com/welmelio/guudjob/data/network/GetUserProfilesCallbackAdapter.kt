package com.welmelio.guudjob.data.network

import androidx.lifecycle.d0_2
import com.welmelio.guudjob.android.restV1.mapper.SimpleProfileMapper
import com.welmelio.guudjob.data.network.response.GetUserProfilesNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import api.ErrorResource
import api.Resource
import api.SuccessResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUserProfilesCallbackAdapter(private val liveData: d0_2<Resource>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        t.printStackTrace();
        liveData.p(ErrorResource(
            ConnectionException()
        ));
    }

    /**
     * Every failure path, including a 2xx with no body, yields an ErrorResource holding a
     * ConnectionException. Server errors and network errors therefore look the same.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {

            if(response.body() != null) {
                // The body is cast unchecked, so a different response type throws
                // ClassCastException.
                liveData.p(SuccessResource(
                    SimpleProfileMapper.transform(
                        response.body() as GetUserProfilesNetworkResponse)
                ));
            } else {
                liveData.p(ErrorResource(
                    ConnectionException()
                ))
            }
        } else {
            liveData.p(ErrorResource(
                ConnectionException()
            ))
        }
    }
}
