/*
 * Passes the whole profiles response to IProfilesInterface.onSuccess without inspecting it.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse
import retrofit.Callback
import retrofit.client.Response

class ProfilesCallback(callback: IProfilesInterface) : AbstractCallback(callback), Callback<ProfilesResponse> {
    /**
     * The body is declared non-null, so Kotlin's parameter check throws on entry if Retrofit
     * supplies null.
     */
    override fun success(profilesResponse: ProfilesResponse, response: Response) {
        (restInterface as IProfilesInterface).onSuccess(profilesResponse)
    }
}
