/*
 * Bridges a Retrofit Callback to GetIdeaCommentsCallback. Transport failures and non-2xx or
 * bodiless responses go to onError, and a usable body is turned into paginated idea comments by
 * the injected IdeaCommentsMapper before onSuccess.
 */
package com.welmelio.guudjob.data.network

import app.mapper.IdeaCommentsMapper
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetIdeaCommentsCallbackAdapter<T>(
    private val mapper: IdeaCommentsMapper,
    private val callback: GetIdeaCommentsCallback
) : Callback<T> {
    override fun onFailure(call: Call<T>, t: Throwable) = callback.onError()

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // The body is cast to IdeaCommentsNetworkResponse, so T must be that type or a
        // ClassCastException is thrown.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(
                mapper.toIdeaCommentsPaginated(response.body() as IdeaCommentsNetworkResponse)
            )
        } else callback.onError()
    }
}
