/*
 * onCreateCommentSuccess hands over an IdeaComment, while onError passes no details about the
 * failure.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.IdeaComment

interface CreateIdeaCommentCallback {
    fun onCreateCommentSuccess(ideaComment: IdeaComment)
    fun onError()
}
