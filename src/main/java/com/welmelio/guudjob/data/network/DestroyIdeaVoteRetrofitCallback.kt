package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse

import app.mapper.IdeaVoteMapper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Maps the delete-vote reply through IdeaVoteMapper before handing it on. Transport failures and
 * HTTP errors both become onError.
 */
class DestroyIdeaVoteRetrofitCallback internal constructor(private val mapper: IdeaVoteMapper,
                                      private val callback: DestroyIdeaVoteCallback
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // A 2xx reply with no body is reported as an error, so toIdeaVote only ever receives a
        // present body.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(mapper.toIdeaVote(response.body() as DestroyIdeaVoteNetworkResponse))
        } else callback.onError()
    }

}
