/*
 * Reports the outcome of a user-profiles request through a MutableLiveData. A 2xx response with a
 * body is transformed by SimpleProfileMapper and posted as a SuccessResource, and every other
 * outcome posts an ErrorResource wrapping a ConnectionException.
 */
package com.welmelio.guudjob.data.network

import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.android.restV1.mapper.SimpleProfileMapper
import com.welmelio.guudjob.data.network.response.GetUserProfilesNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import api.ErrorResource
import api.SuccessResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUserProfilesCallbackAdapter<T>(private val liveData: MutableLiveData<Any>) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        // Transport failures, non-2xx codes and empty bodies all post the same ErrorResource type,
        // so observers cannot tell them apart.
        t.printStackTrace();
        liveData.postValue(ErrorResource(
            ConnectionException()
        ));
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {

            // A 2xx can still have a null body, for example 204, which lands in the error branch
            // below.
            if(response.body() != null) {
                // The cast needs T to be GetUserProfilesNetworkResponse, or a ClassCastException
                // is thrown.
                liveData.postValue(SuccessResource(
                    SimpleProfileMapper.transform(
                        response.body() as GetUserProfilesNetworkResponse)
                ));
            } else {
                liveData.postValue(ErrorResource(
                    ConnectionException()
                ))
            }
        } else {
            liveData.postValue(ErrorResource(
                ConnectionException()
            ))
        }
    }
}
