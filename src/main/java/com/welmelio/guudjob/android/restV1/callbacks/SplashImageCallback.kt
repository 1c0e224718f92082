/*
 * Extracts the splash image id from its response and passes it to IGetSplashImageInterface,
 * reporting a missing body or id through processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetSplashImageInterface
import com.welmelio.guudjob.android.restV1.responses.SplashImageResponse
import retrofit.Callback
import retrofit.client.Response

class SplashImageCallback(callback: IGetSplashImageInterface) : AbstractCallback(callback), Callback<SplashImageResponse> {
    override fun success(splashImageResponse: SplashImageResponse?, response: Response?) {
        if (splashImageResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // onSuccess takes a non-null Int, so a null id can't be passed through.
        if (splashImageResponse.imageId == null) {
            processUnexpectedError(Exception("missing image id"))
            return
        }
        (restInterface as IGetSplashImageInterface).onSuccess(splashImageResponse.imageId)
    }
}
