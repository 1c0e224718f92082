/*
 * Bridges a Retrofit call to an optional CreateIdeaCommentCallback; when the callback is null,
 * every outcome is dropped without effect.
 */
package com.welmelio.guudjob.data.network

import app.mapper.IdeaCommentMapper
import com.welmelio.guudjob.data.network.response.CreateIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.IdeaCommentNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdeaCommentCreateCallbackAdapter<T>(
    private val callback: CreateIdeaCommentCallback?
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback?.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful && response.body() != null) {
            // A successful body is cast to IdeaCommentNetworkResponse, and its ideaComment must be
            // non-null, otherwise the !! throws before the callback runs.
            callback?.onCreateCommentSuccess(
                IdeaCommentMapper.toIdeaComment((response.body()!! as IdeaCommentNetworkResponse).ideaComment!!))
        } else {
            callback?.onError()
        }
    }
}
