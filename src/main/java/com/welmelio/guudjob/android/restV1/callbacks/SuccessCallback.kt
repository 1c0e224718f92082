/*
 * Reports success for calls whose body carries nothing: onSuccess is called on every success, even
 * when the body is null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse
import retrofit.Callback
import retrofit.client.Response

class SuccessCallback(callback: ISuccessInterface) : AbstractCallback(callback), Callback<EmptyResponse> {
    override fun success(emptyResponse: EmptyResponse?, response: Response?) {
        (restInterface as ISuccessInterface).onSuccess()
    }
}
