/*
 * Hands a page of chat messages and the next page to the message-list listener after checking that
 * body, messages and pagination are all present.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatMessageListInterface
import com.welmelio.guudjob.android.restV1.responses.ChatMessageListResponse
import retrofit.Callback
import retrofit.client.Response

class ChatMessageListCallback(callback: IChatMessageListInterface) : AbstractCallback(callback), Callback<ChatMessageListResponse?> {

    override fun success(response: ChatMessageListResponse?, response1: Response?) {
        if (response == null) { processUnexpectedError(Exception("no response received")); return }
        if (response.messages == null) { processUnexpectedError(Exception("no messages received")); return }
        // Unlike in the chat list, a missing pagination block is an error here.
        if (response.pagination == null) { processUnexpectedError(Exception("no pagination received")); return }
        // The page is passed in its own type, and becomes null when its Int value is 0 or less.
        val nextPage = response.pagination.nextPage
        (restInterface as IChatMessageListInterface)
            .onSuccess(response.messages, nextPage?.takeIf { it.toInt() > 0 })
    }

}
