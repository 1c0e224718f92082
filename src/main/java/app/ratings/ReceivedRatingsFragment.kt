/*
 * Shows the ratings a profile has received, on top of the shared ratings fragment. newInstance
 * stores the profile id under "userId" next to the title arguments. The lazily read id then goes
 * both to the ReceivedRatingsLoader built in createPresenter and to the full list opened by
 * openAllRatings. In the empty state the title text is replaced and the more button is hidden.
 */
package app.ratings

import android.view.View
import android.widget.TextView
import app.presenter.BasePresenter
import ratings.BaseRatingsFragment
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.internal.InternalRatingsReceivedActivity

class ReceivedRatingsFragment : BaseRatingsFragment() {

    /**
     * Read on first use and then cached; an absent "userId" yields an empty string.
     */
    private val profileId by lazy {
        requireArguments().getString("userId", "")
    }

    override fun getTitleText(): String {
        return getString(R.string.more_ratings)
    }

    override fun getRatingUser(rating: GenericRating): User {
        return rating.ratingUser
    }

    override fun showEmptyState() {
        val title = view?.findViewById<View>(ResourceIds.ratingsTitle) as TextView
        title.text = getString(R.string.no_received_ratings_title)

        val moreButton = view?.findViewById<View>(ResourceIds.moreRatingsButton) as TextView
        moreButton.visibility = View.GONE
    }

    override fun openAllRatings() {
        InternalRatingsReceivedActivity.start(this, profileId)
    }

    override fun createPresenter(): BasePresenter {
        return ReceivedRatingsLoader(profileId)
    }

    companion object {

        fun newInstance(profileId: String, title: String): ReceivedRatingsFragment {
            val fragment = ReceivedRatingsFragment()
            val arguments = BaseRatingsFragment.createArguments(title)
            // This key must match the one read by profileId.
            arguments.putString("userId", profileId)
            fragment.arguments = arguments

            return fragment
        }
    }
}
