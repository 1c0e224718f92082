/*
 * Bridges a Retrofit call to a GetNewSuggestionConfigurationCallback: failures and unsuccessful or
 * bodiless responses call onError, while a successful body is cast to
 * GetNewSuggestionConfigurationNetworkResponse and converted by NewSuggestionConfigurationMapper
 * before it reaches onSuccess.
 */
package com.welmelio.guudjob.data.network

import app.mapper.NewSuggestionConfigurationMapper
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewSuggestionConfigurationCallbackAdapter<T>(
    private val callback: GetNewSuggestionConfigurationCallback
    ) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // isSuccessful holds for HTTP status codes from 200 to 299.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(NewSuggestionConfigurationMapper.toNewSuggestionConfiguration(response.body() as GetNewSuggestionConfigurationNetworkResponse))
        } else {
            callback.onError()
        }
    }

}
