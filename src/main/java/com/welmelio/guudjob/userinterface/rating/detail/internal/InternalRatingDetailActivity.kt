/*
 * Builds the detail screen for internal ratings. The activity makes the fragment for the id, and
 * the fragment makes the presenter from its "ratingId" argument. The fragment also picks the
 * ack-style like widget and the replies of the "internal_ratings" kind. The presenter loads
 * through RatingRepository with a LoadCallback, which passes a loaded rating to onRatingLoaded and
 * maps each failure type to a presenter handler.
 */
package com.welmelio.guudjob.userinterface.rating.detail.internal

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.actions.RatingRepository
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.RatingDetailConfiguration
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import failure.FailureType
import like.AckFragment
import like.LikeFragment
import replies.ReplyFragmentFactory

/** An internal rating's detail; the id comes in the "destinationParam" extra. */
class InternalRatingDetailActivity : RatingDetailActivity() {
    override fun createFragment(ratingId: String): Fragment = InternalRatingDetailFragment.newInstance(ratingId)
}

class InternalRatingDetailFragment : RatingDetailFragment() {

    companion object {
        fun newInstance(ratingId: String) = InternalRatingDetailFragment().apply {
            arguments = Bundle().apply { putString("ratingId", ratingId) }
        }
    }

    /**
     * Reads the key that newInstance wrote; a missing argument gives an empty id.
     */
    override fun createPresenter() = InternalRatingDetailPresenter(requireContext(), requireArguments().getString("ratingId", ""))

    /**
     * Takes the presenter's values at the time of the call: 0 likes and no like id while the
     * rating is not loaded.
     */
    override fun createChildPresenter(presenter: RatingDetailPresenter): LikeFragment =
        AckFragment.newInstance(presenter.ratingId, presenter.likeCount, presenter.likeId)

    override fun createPageFragment() = ReplyFragmentFactory.newInstance(presenter().ratingId, "internal_ratings")

    override fun updateActionLabel() {
        actionLabelView?.setText(R.string.rating_detail_rating_message)
    }

    private fun presenter() = presenter as RatingDetailPresenter
}

class InternalRatingDetailPresenter(context: Context, ratingId: String) : RatingDetailPresenter(context, ratingId) {
    override fun loadRating(ratingId: String) = RatingRepository().loadInternalRating(ratingId, LoadCallback(this))
}

/** Hands a loaded rating or a failure to its presenter. */
class LoadCallback(private val presenter: RatingDetailPresenter) : RatingRepository.RatingCallback {
    /**
     * A null configuration is passed on as it is; onRatingLoaded puts the like-only default in its
     * place.
     */
    override fun onSuccess(rating: GenericRating, configuration: RatingDetailConfiguration?) =
        presenter.onRatingLoaded(rating, configuration)

    /**
     * Used as an expression, this when must cover every FailureType value; AUTHENTICATION and
     * BANNED go to the same handler.
     */
    override fun onFailure(type: FailureType) = when (type) {
        FailureType.NETWORK -> presenter.onNetworkFailure()
        FailureType.AUTHENTICATION, FailureType.BANNED -> presenter.onAuthenticationFailure()
        FailureType.FORBIDDEN -> presenter.onForbiddenFailure()
        FailureType.USER_NO_LONGER_EXISTS -> presenter.onUserNoLongerExists()
        FailureType.USER_BLOCKED -> presenter.onUserBlocked()
        FailureType.UNKNOWN -> presenter.onUnknownFailure()
    }
}
