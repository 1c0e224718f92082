/*
 * Reports the outcome of a user-id request through a MutableLiveData. It posts a SuccessResource
 * holding the userId, or an ErrorResource wrapping a ConnectionException for transport failures
 * and unusable responses alike.
 */
package com.welmelio.guudjob.data.network

import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.data.network.response.GetUserIdNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import api.ErrorResource
import api.SuccessResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetUserIdCallbackAdapter<T>(private val liveData: MutableLiveData<Any>) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) {
        // postValue may be called off the main thread, and observers receive the value later on
        // the main thread; if several posts happen quickly, only the last may be seen.
        t.printStackTrace();
        liveData.postValue(ErrorResource(
            ConnectionException()
        ));
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A 2xx whose body is missing or has a null userId counts as an error, so SuccessResource
        // here always carries a non-null id.
        if (response.isSuccessful && (response.body() as GetUserIdNetworkResponse?)?.userId != null) {
            liveData.postValue(
                SuccessResource(
                        (response.body() as GetUserIdNetworkResponse?)?.userId)
            )
        } else {
            liveData.postValue(
                ErrorResource(
                    ConnectionException()
                )
            )
        }
    }
}
