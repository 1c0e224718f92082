/*
 * Loads a group acknowledgement for the shared rating-detail presenter and exposes it with its own
 * type. loadRating asks a RatingRepository, passes a success and its optional configuration to
 * onRatingLoaded, and sends each FailureType to the matching failure handler of the base class,
 * just as the single acknowledgement presenter does.
 */
package app.rating.acknowledgement

import android.content.Context
import com.welmelio.guudjob.android.models.GroupAcknowledgement
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import app.actions.RatingRepository
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import failure.FailureType

class GroupAcknowledgementDetailPresenter(
    context: Context,
    ratingId: String,
) : RatingDetailPresenter(context, ratingId) {

    /**
     * Null before loading, and also when the stored rating is some other kind of rating.
     */
    fun getGroupAcknowledgement(): GroupAcknowledgement? =
        rating as? GroupAcknowledgement

    /**
     * A new repository per call; the outcome arrives only through the callback.
     */
    override fun loadRating(ratingId: String) =
        RatingRepository().loadGroupAcknowledgement(ratingId, object : RatingRepository.GroupAcknowledgementCallback {

            override fun onSuccess(groupAcknowledgement: GroupAcknowledgement, configuration: RatingDetailConfiguration?) =
                onRatingLoaded(groupAcknowledgement, configuration)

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
