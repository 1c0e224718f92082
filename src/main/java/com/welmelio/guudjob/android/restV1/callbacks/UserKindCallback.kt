/*
 * Reads whether to show the user kind, plus a profile id, and passes both to IUserKindInterface; a
 * missing flag goes to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IUserKindInterface
import com.welmelio.guudjob.android.restV1.responses.UserKindResponse
import retrofit.Callback
import retrofit.client.Response

class UserKindCallback(callback: IUserKindInterface) : AbstractCallback(callback), Callback<UserKindResponse> {
    override fun success(userKindResponse: UserKindResponse?, response: Response?) {
        val show = userKindResponse?.showUserKind
        // Only showUserKind is required; profileId is passed on unchecked.
        if (show == null) {
            processUnexpectedError(Exception("no user kind received"))
            return
        }
        (restInterface as IUserKindInterface).onSuccess(show, userKindResponse.profileId)
    }
}
