/*
 * Turns Retrofit's callback for a comment deletion into DestroyIdeaCommentCallback, reporting
 * success with the comment id given at construction rather than anything from the response.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DestroyIdeaCommentRetrofitCallback<T> internal constructor(private val callback: DestroyIdeaCommentCallback,
                                         private val commentId: String
) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onError()
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // A 2xx status with a null body is reported as an error, just like a transport failure.
        if (response.isSuccessful && response.body() != null) {
            callback.onSuccess(commentId)
        } else callback.onError()
    }

}
