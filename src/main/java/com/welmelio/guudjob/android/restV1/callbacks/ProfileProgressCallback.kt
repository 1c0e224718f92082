/*
 * Hands the profile progress entity received as the Retrofit body to
 * IProfileProgressInterface.onSuccess. A null body is reported through processUnexpectedError as a
 * missing response, and the entity gets no further checks.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.ProfileProgressEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileProgressInterface
import retrofit.Callback
import retrofit.client.Response

class ProfileProgressCallback(callback: IProfileProgressInterface) : AbstractCallback(callback), Callback<ProfileProgressEntity> {
    override fun success(profileProgressEntity: ProfileProgressEntity?, response: Response?) {
        if (profileProgressEntity == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }
        (restInterface as IProfileProgressInterface).onSuccess(profileProgressEntity)
    }
}
