/*
 * Fetches the recognition configuration for one profile and reduces the answer to two outcomes:
 * the configuration, or a FailureType. AuthCallbacks receives callback.onFailure so that the
 * server's failure kinds are reported through it.
 */
package app.actions

import auth.AuthCallbacks
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface
import failure.FailureType

/** Loads what a recognition of a profile may be given for. */
class AcknowledgementRepository {

    interface AcknowledgementCallback {
        fun onSuccess(configuration: CreateAcknowledgementConfiguration)
        fun onFailure(type: FailureType)
    }

    fun getConfiguration(profileId: String, callback: AcknowledgementCallback) =
        RestServices.getInstance().getAcknowledgementConfiguration(profileId, object : AuthCallbacks(callback::onFailure), IAcknowledgementConfigurationInterface {
            override fun onSuccess(configuration: CreateAcknowledgementConfiguration?) {
                // A success without a configuration is reported as UNKNOWN, so onSuccess never
                // receives null.
                if (configuration == null) callback.onFailure(FailureType.UNKNOWN) else callback.onSuccess(configuration)
            }
        })
}
