/*
 * A RatingsFragment whose presenter shows the ratings of the profile whose id is in the fragment's
 * arguments. The presenter reloads as soon as it is built, and each page it asks for goes to
 * RatingLoader with the flag true, the answer coming back through PresenterRatingsCallback.
 */
package internalratings

import android.os.Bundle
import app.actions.RatingLoader
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import ratings.PresenterRatingsCallback
import ratings.RatingsFragment
import ratings.RatingsPresenter

/** The ratings a profile received from colleagues of its company, page by page. */
class InternalRatingsFragment : RatingsFragment() {

    companion object factory {
        fun create(profileId: String) = InternalRatingsFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }

    override fun getUserFromRating(rating: GenericRating): User = rating.ratingUser

    /**
     * requireArguments throws if the fragment was built without arguments, and a missing profileId
     * becomes the empty string.
     */
    override fun createPresenter(): BasePresenter =
        InternalRatingsPresenter(requireArguments().getString("profileId", "")).also { it.reload() }

    private class InternalRatingsPresenter(private val profileId: String) : RatingsPresenter() {
        override fun showPage(page: Int) {
            RatingLoader().load(profileId, page, true, PresenterRatingsCallback(this))
        }
    }
}
