/*
 * Forwards the profiles value of a profile options response to IProfileOptionsInterface.onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface
import com.welmelio.guudjob.android.restV1.responses.ProfileOptionsResponse
import retrofit.Callback
import retrofit.client.Response

class ProfileOptionsCallback(callback: IProfileOptionsInterface) : AbstractCallback(callback), Callback<ProfileOptionsResponse> {
    override fun success(profileOptionsResponse: ProfileOptionsResponse?, response: Response?) {
        if (profileOptionsResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }
        val profiles = profileOptionsResponse.profiles
        // The safe cast yields null instead of throwing when restInterface is of another type, and
        // that case is reported with the same no-options error as a missing profiles value.
        val optionsInterface = restInterface as? IProfileOptionsInterface
        if (profiles == null || optionsInterface == null) {
            processUnexpectedError(Exception("no options received"))
            return
        }
        // Both local vals are smart-cast to non-null after the combined check.
        optionsInterface.onSuccess(profiles)
    }
}
