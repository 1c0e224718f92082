/*
 * Forwards a page of chats and the next page number to the chat-list listener, and rejects a null
 * body or a null chats list through processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.responses.ChatListResponse
import retrofit.Callback
import retrofit.client.Response

class ChatListCallback(callback: IChatListInterface) : AbstractCallback(callback), Callback<ChatListResponse?> {

    override fun success(response: ChatListResponse?, response1: Response?) {
        if (response == null) { processUnexpectedError(Exception("no response received")); return }
        if (response.chats == null) { processUnexpectedError(Exception("no chats node received")); return }
        // Missing pagination, or a next page of 0 or less, gives null, so 0 is read as no further
        // page.
        val nextPage = response.pagination?.nextPage?.toInt()?.takeIf { it > 0 }
        (restInterface as IChatListInterface).onSuccess(response.chats, nextPage)
    }

}
