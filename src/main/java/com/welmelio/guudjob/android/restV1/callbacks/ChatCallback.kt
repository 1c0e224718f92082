/*
 * Passes the chat from a successful response to the chat listener, and stops with
 * processUnexpectedError when the body or its chat is null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IChatInterface
import com.welmelio.guudjob.android.restV1.responses.ChatResponse
import retrofit.Callback
import retrofit.client.Response

class ChatCallback(callback: IChatInterface) : AbstractCallback(callback), Callback<ChatResponse?> {

    override fun success(response: ChatResponse?, response1: Response?) {
        // Each failed check returns at once, so onSuccess runs only when both are present.
        if (response == null) {
            processUnexpectedError(Exception("no response received")); return
        }
        if (response.chat == null) {
            processUnexpectedError(Exception("no chat received")); return
        }
        (restInterface as IChatInterface).onSuccess(response.chat)
    }

}
