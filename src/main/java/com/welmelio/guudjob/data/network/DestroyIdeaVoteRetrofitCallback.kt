/*
 * Turns Retrofit's callback for a vote removal into DestroyIdeaVoteCallback, mapping the response
 * body to an idea vote with the injected IdeaVoteMapper.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse

import app.mapper.IdeaVoteMapper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DestroyIdeaVoteRetrofitCallback<T> internal constructor(private val mapper: IdeaVoteMapper,
                                      private val callback: DestroyIdeaVoteCallback
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null) {
            // T is unchecked, so the body must be a DestroyIdeaVoteNetworkResponse for this cast
            // to succeed; failures and null bodies both go to onError.
            callback.onSuccess(mapper.toIdeaVote(response.body() as DestroyIdeaVoteNetworkResponse))
        } else callback.onError()
    }

}
