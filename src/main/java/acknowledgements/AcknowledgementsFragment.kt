/*
 * Lists the ratings a profile received, ten per page. create stores the profile id in the
 * fragment's arguments, and createPresenter reads it back, builds the presenter and reloads it at
 * once. Each page the presenter asks for goes to RatingLoader through a PresenterRatingsCallback.
 */
package acknowledgements

import android.os.Bundle
import app.actions.RatingLoader
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import ratings.PresenterRatingsCallback
import ratings.RatingsFragment
import ratings.RatingsPresenter

/** The recognitions a profile received, page by page. */
class AcknowledgementsFragment : RatingsFragment() {

    companion object factory {
        fun create(profileId: String) = AcknowledgementsFragment().apply {
            arguments = Bundle().apply { putString("profileId", profileId) }
        }
    }

    override fun getUserFromRating(rating: GenericRating): User = rating.ratingUser

    override fun createPresenter(): BasePresenter =
        AcknowledgementsPresenter(requireArguments().getString("profileId", "")).also { it.reload() }

    private class AcknowledgementsPresenter(private val profileId: String) : RatingsPresenter() {
        override fun showPage(page: Int) {
            RatingLoader().getUserRatings(profileId, page, 10, PresenterRatingsCallback(this))
        }
    }
}
