/*
 * Fetches a single recognition, group recognition, internal rating or open rating by id. It maps
 * the entity with RatingMapper and hands it on with its mapped detail configuration. Each request
 * passes an object that is both an AuthCallbacks, given the callback's onFailure, and the
 * endpoint's interface, whose onSuccess checks the mapped type. The two recognition loaders demand
 * their exact subclass, while internal and open ratings share deliver and accept any rating.
 * setListener makes one home configuration request each time it is called.
 */
package app.actions

import auth.AuthCallbacks
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.HomeConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RatingDetailConfigurationEntity
import com.welmelio.guudjob.android.restV1.entity.RatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.interfaces.IGroupAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.interfaces.IHomeConfigurationInterface
import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRatingInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import failure.FailureType

/** Loads one recognition, internal or open rating with what the current user may do on it. */
class RatingRepository {

    interface AcknowledgementCallback {
        fun onSuccess(acknowledgement: Acknowledgement, configuration: RatingDetailConfiguration?)
        fun onFailure(type: FailureType)
    }

    interface GroupAcknowledgementCallback {
        fun onSuccess(groupAcknowledgement: GroupAcknowledgement, configuration: RatingDetailConfiguration?)
        fun onFailure(type: FailureType)
    }

    interface RatingCallback {
        fun onSuccess(rating: GenericRating, configuration: RatingDetailConfiguration?)
        fun onFailure(type: FailureType)
    }

    /**
     * AuthCallbacks is given callback::onFailure as a bound reference; only onSuccess is written
     * here.
     */
    fun loadAcknowledgement(id: String, callback: AcknowledgementCallback) =
        RestServices.getInstance().getAcknowledgement(id, object : AuthCallbacks(callback::onFailure), IAcknowledgementInterface {
            override fun onSuccess(rating: RatingEntity, configuration: RatingDetailConfigurationEntity?) {
                (RatingMapper.transformGeneric(rating) as? Acknowledgement)?.let {
                    callback.onSuccess(it, RatingMapper.transformConfiguration(configuration))
                } ?: callback.onFailure(FailureType.UNKNOWN)
            }
        })

    fun loadGroupAcknowledgement(id: String, callback: GroupAcknowledgementCallback) =
        RestServices.getInstance().getGroupAcknowledgement(id, object : AuthCallbacks(callback::onFailure), IGroupAcknowledgementInterface {
            override fun onSuccess(rating: RatingEntity, configuration: RatingDetailConfigurationEntity?) {
                (RatingMapper.transformGeneric(rating) as? GroupAcknowledgement)?.let {
                    callback.onSuccess(it, RatingMapper.transformConfiguration(configuration))
                } ?: callback.onFailure(FailureType.UNKNOWN)
            }
        })

    fun loadInternalRating(id: String, callback: RatingCallback) =
        RestServices.getInstance().getInternalRating(id, object : AuthCallbacks(callback::onFailure), IRatingInterface {
            override fun onSuccess(rating: RatingEntity, configuration: RatingDetailConfigurationEntity?) = deliver(rating, configuration, callback)
        })

    fun loadOpenRating(id: String, callback: RatingCallback) =
        RestServices.getInstance().getOpenRating(id, object : AuthCallbacks(callback::onFailure), IOpenRatingInterface {
            override fun onSuccess(rating: RatingEntity, configuration: RatingDetailConfigurationEntity?) = deliver(rating, configuration, callback)
        })

    private fun deliver(rating: RatingEntity, configuration: RatingDetailConfigurationEntity?, callback: RatingCallback) {
        // Only a null mapping fails here. Any GenericRating subclass is accepted, since both
        // internal and open ratings come through this method.
        RatingMapper.transformGeneric(rating)?.let { callback.onSuccess(it, RatingMapper.transformConfiguration(configuration)) }
            ?: callback.onFailure(FailureType.UNKNOWN)
    }

    interface Listener {
        fun onStateChanged(state: Boolean)
        fun onFailure(type: FailureType)
    }

    /**
     * Tells the listener whether the user may give recognitions, as the home configuration's
     * recognition product says.
     */
    fun setListener(listener: Listener) =
        RestServices.getInstance().getHomeConfiguration(object : AuthCallbacks(listener::onFailure), IHomeConfigurationInterface {
            // The chain of safe calls turns any missing step into false. A show of true gives
            // true, while a missing recognition product or a show of false or null gives false.
            override fun onSuccess(configuration: HomeConfigurationEntity) =
                listener.onStateChanged(configuration.sidebarAvailableProducts?.recognition?.show == true)
        })
}
