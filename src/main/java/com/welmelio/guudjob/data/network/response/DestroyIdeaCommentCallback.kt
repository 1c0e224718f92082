/*
 * Receives the removed comment's id on success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

interface DestroyIdeaCommentCallback {
    fun onSuccess(commentId: String)

    fun onError()
}
