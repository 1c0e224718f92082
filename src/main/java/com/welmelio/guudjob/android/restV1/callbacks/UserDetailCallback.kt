/*
 * Hands a user and its userConfiguration to IUserDetailInterface only when the response holds
 * both; otherwise processUnexpectedError gets one combined message.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IUserDetailInterface
import com.welmelio.guudjob.android.restV1.responses.UserDetailResponse
import retrofit.Callback
import retrofit.client.Response

class UserDetailCallback(callback: IUserDetailInterface) : AbstractCallback(callback), Callback<UserDetailResponse> {
    override fun success(response: UserDetailResponse?, response1: Response?) {
        val user = response?.user
        val configuration = response?.userConfiguration
        // A null body leaves both locals null, so it takes this branch too.
        if (user == null || configuration == null) {
            processUnexpectedError(Exception("missing user or configuration"))
            return
        }
        (restInterface as IUserDetailInterface).onSuccess(user, configuration)
    }
}
