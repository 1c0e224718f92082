/*
 * Receives the resulting idea vote on success, or onError with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaVote

interface DestroyIdeaVoteCallback {
    fun onSuccess(ideaVote: IdeaVote)

    fun onError()
}
