/*
 * Receives a paginated page of idea comments, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaCommentsPaginated

interface GetIdeaCommentsCallback {
    fun onSuccess(response: IdeaCommentsPaginated)

    fun onError()
}
