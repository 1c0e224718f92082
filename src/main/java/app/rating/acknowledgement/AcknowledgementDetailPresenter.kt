/*
 * Loads an acknowledgement for the shared rating-detail presenter and exposes it with its own
 * type. loadRating asks a RatingRepository, passes a success and its optional configuration to
 * onRatingLoaded, and sends each FailureType to the matching failure handler of the base class.
 */
package app.rating.acknowledgement

import android.content.Context
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import app.actions.RatingRepository
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import failure.FailureType

class AcknowledgementDetailPresenter(
    context: Context,
    ratingId: String,
) : RatingDetailPresenter(context, ratingId) {

    /**
     * Null until a rating has loaded, and also when the loaded rating is not an Acknowledgement.
     */
    fun getAcknowledgement(): Acknowledgement? =
        rating as? Acknowledgement

    /**
     * A new repository is made on each call, and the result comes back only through the callback.
     */
    override fun loadRating(ratingId: String) =
        RatingRepository().loadAcknowledgement(ratingId, object : RatingRepository.AcknowledgementCallback {
            override fun onSuccess(acknowledgement: Acknowledgement, configuration: RatingDetailConfiguration?) =
                onRatingLoaded(acknowledgement, configuration)

            override fun onFailure(type: FailureType) =
                when (type) {
                    FailureType.UNKNOWN -> onUnknownFailure()
                    FailureType.AUTHENTICATION -> onAuthenticationFailure()
                    FailureType.FORBIDDEN -> onForbiddenFailure()
                    FailureType.BANNED -> onUserBanned()
                    FailureType.NETWORK -> onNetworkFailure()
                    FailureType.USER_NO_LONGER_EXISTS -> onUserNoLongerExists()
                    FailureType.USER_BLOCKED -> onUserBlocked()
                }
        })
}
