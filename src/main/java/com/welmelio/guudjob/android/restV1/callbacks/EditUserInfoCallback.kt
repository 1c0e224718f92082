/*
 * Relays a Retrofit user-edit response to an IEditUserInfoInterface and passes only its user
 * object to onSuccess. A null body or a null user goes to processUnexpectedError instead, and each
 * check returns, so onSuccess never runs after an error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IEditUserInfoInterface
import com.welmelio.guudjob.android.restV1.responses.EditUserInfoResponse
import retrofit.Callback
import retrofit.client.Response

class EditUserInfoCallback(callback: IEditUserInfoInterface) : AbstractCallback(callback), Callback<EditUserInfoResponse> {
    override fun success(userInfoResponse: EditUserInfoResponse?, response: Response) {
        if (userInfoResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        if (userInfoResponse.user == null) {
            processUnexpectedError(Exception("missing user"))
            return
        }
        (restInterface as IEditUserInfoInterface).onSuccess(userInfoResponse.user!!)
    }
}
