package com.welmelio.guudjob.data.network

import app.mapper.IdeaCommentsMapper
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetIdeaCommentsCallbackAdapter(
    private val mapper: IdeaCommentsMapper,
    private val callback: GetIdeaCommentsCallback
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) = callback.onError()

    /**
     * Non-2xx statuses and empty bodies both reach onError, so callers cannot tell them apart from
     * transport failures.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(
                mapper.toIdeaCommentsPaginated(response.body() as IdeaCommentsNetworkResponse)
            )
        } else callback.onError()
    }
}
