/*
 * Builds the detail screen for open ratings the same way as the internal one, with the
 * "open_ratings" reply kind, the rating like widget and a label naming the person rated. The
 * launcher starts the activity with the id in the "destinationParam" extra. The presenter loads
 * through RatingRepository with the shared LoadCallback.
 */
package com.welmelio.guudjob.userinterface.rating.detail.openrating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.actions.RatingRepository
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import com.welmelio.guudjob.userinterface.rating.detail.internal.LoadCallback
import like.LikeFragment
import like.RatingLikeFragment
import replies.ReplyFragmentFactory

/** A company's or a place's open rating, with the name the rater gave the person rated. */
class OpenRatingDetailActivity : RatingDetailActivity() {

    override fun createFragment(ratingId: String): Fragment = OpenRatingDetailFragment.newInstance(ratingId)

    companion object launcher {
        fun start(context: Context, ratingId: String) =
            context.startActivity(Intent(context, OpenRatingDetailActivity::class.java).putExtra("destinationParam", ratingId))

        // Uses the fragment's context, so requireContext throws when the fragment is not attached.
        fun start(fragment: Fragment, ratingId: String) = start(fragment.requireContext(), ratingId)
    }
}

class OpenRatingDetailFragment : RatingDetailFragment() {

    companion object {
        fun newInstance(ratingId: String) = OpenRatingDetailFragment().apply {
            arguments = Bundle().apply { putString("ratingId", ratingId) }
        }
    }

    override fun createPresenter() = OpenRatingDetailPresenter(requireContext(), requireArguments().getString("ratingId", ""))

    /**
     * Same values as the internal screen's, but a RatingLikeFragment in place of an AckFragment.
     */
    override fun createChildPresenter(presenter: RatingDetailPresenter): LikeFragment =
        RatingLikeFragment.newInstance(presenter.ratingId, presenter.likeCount, presenter.likeId)

    override fun createPageFragment() = ReplyFragmentFactory.newInstance((presenter as RatingDetailPresenter).ratingId, "open_ratings")

    override fun updateActionLabel() {
        // The safe cast gives null while no rating is loaded or when it is not an OpenRating, and
        // the label then stays as it is.
        val rating = (presenter as RatingDetailPresenter).getRating() as? OpenRating ?: return
        actionLabelView?.text = getString(R.string.open_rating_detail_rated_name, rating.ratedUserFullName)
    }
}

class OpenRatingDetailPresenter(context: Context, ratingId: String) : RatingDetailPresenter(context, ratingId) {
    /**
     * Uses the internal package's LoadCallback, so failures map to the same handlers.
     */
    override fun loadRating(ratingId: String) = RatingRepository().loadOpenRating(ratingId, LoadCallback(this))
}
