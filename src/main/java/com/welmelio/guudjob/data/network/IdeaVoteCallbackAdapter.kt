/*
 * Bridges a Retrofit call to a CreateIdeaVoteCallback, using the injected IdeaVoteMapper to turn a
 * successful body into the vote result.
 */
package com.welmelio.guudjob.data.network

import app.mapper.IdeaVoteMapper
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdeaVoteCallbackAdapter<T>(
    private val mapper: IdeaVoteMapper,
    private val callback: CreateIdeaVoteCallback
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Network failures, non-2xx statuses and empty bodies all go to onError without details;
        // only the remaining case casts the body to CreateIdeaVoteNetworkResponse.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.toIdeaVote(response.body() as CreateIdeaVoteNetworkResponse))
        } else {
            callback.onError()
        }
    }

}
