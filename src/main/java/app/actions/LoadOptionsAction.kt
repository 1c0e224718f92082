/*
 * Fetches a user's profile options. FailureForwarder relays every failure to the listener, and the
 * anonymous subclass passes the list on as received.
 */
package app.actions

import com.welmelio.guudjob.android.models.ProfileOption
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface

/**
 * Loads the profiles of a user to choose one from.
 */
class LoadOptionsAction(private val restServices: RestServices = RestServices.getInstance()) {

    /**
     * Extends FailureListener, so one object takes both the options and each failure.
     */
    interface Listener : ActionsContract.FailureListener {
        fun onSuccess(options: List<ProfileOption>)
    }

    fun load(userId: String, listener: Listener) {
        restServices.getProfileOptions(userId, object : ActionsContract.FailureForwarder(listener), IProfileOptionsInterface {
            override fun onSuccess(profiles: List<ProfileOption>) = listener.onSuccess(profiles)
        })
    }
}
