/*
 * Fetches a profile by id, maps it with a new ProfileMapper and hands it to the listener together
 * with a configuration that may be null. Failures go through FailureForwarder to the
 * FailureListener methods.
 */
package app.actions

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ProfileEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper

/**
 * Loads one profile by its id, with what its page may show.
 */
class ProfileActions(private val restServices: RestServices = RestServices.getInstance()) {

    interface LoadListener : ActionsContract.FailureListener {
        fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?)
    }

    fun loadProfile(profileId: String, listener: LoadListener) {
        // ProfileLoader calls the same getProfile with a slug and its own Callback; here failures
        // use the shared ActionsContract forwarder instead.
        restServices.getProfile(profileId, object : ActionsContract.FailureForwarder(listener), IProfileInterface {
            override fun onSuccess(profile: ProfileEntity, configuration: ProfileDetailConfiguration?) =
                listener.onProfileLoaded(ProfileMapper().transformProfile(profile), configuration)
        })
    }
}
