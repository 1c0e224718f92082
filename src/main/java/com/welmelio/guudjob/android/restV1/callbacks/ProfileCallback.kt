/*
 * Extracts a profile and its profile configuration from a Retrofit response and passes both to
 * IProfileInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface
import com.welmelio.guudjob.android.restV1.responses.ProfileResponse
import retrofit.Callback
import retrofit.client.Response

class ProfileCallback(callback: IProfileInterface) : AbstractCallback(callback), Callback<ProfileResponse> {
    override fun success(profileResponse: ProfileResponse?, response: Response) {
        if (profileResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        // The configuration is read without a check and forwarded as the response holds it; only a
        // null body or a null profile is rejected.
        val profileConfiguration = profileResponse.profileConfiguration
        val profile = profileResponse.profile
        // The return inside run leaves success itself, and smart casting makes profile non-null
        // for the onSuccess call below.
        profile ?: run {
            processUnexpectedError(Exception("no profile node received"))
            return
        }
        (restInterface as IProfileInterface).onSuccess(profile, profileConfiguration)
    }
}
