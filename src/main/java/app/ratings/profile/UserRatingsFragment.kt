package app.ratings.profile

import android.view.View
import android.widget.TextView
import app.presenter.BasePresenter
import app.ratings.base.BaseRatingsFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity

class UserRatingsFragment : BaseRatingsFragment() {

    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Read on first use, because newInstance sets the arguments after construction. A missing
     * "userId" gives an empty id.
     */
    private val profileIdLazy = lazy { requireArguments().getString("userId", "") }
    private val profileId by profileIdLazy

    /**
     * The return inside getOrPut leaves findCachedView itself, so a missing view yields null and
     * nothing is cached.
     */
    override fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) {
        view?.findViewById(id) ?: return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Clearing them makes lookups on the next
        // view start fresh.
        clearViewCache()
    }
    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun getEmptyMessage(): String {
        return getString(R.string.more_ratings)
    }

    override fun getUserFromRating(rating: GenericRating): User {
        return rating.getRatingUser()
    }

    override fun openAllRatings() {
        RatingsReceivedActivity.start(this, profileId)
    }

    override fun showNoRatings() {
        (findCachedView(R.id.tvRatingsTitle) as TextView).text = getString(R.string.no_received_ratings_title)
        (findCachedView(R.id.tvRatingsSubtitle) as TextView).visibility = View.GONE
    }

    override fun createLoader(): BasePresenter {
        return ReceivedRatingsLoader(profileId)
    }

    companion object Factory {
        fun newInstance(profileId: String, title: String): UserRatingsFragment {
            val arguments = createArguments(title).apply {
                putString("userId", profileId)
            }
            return UserRatingsFragment().also { it.arguments = arguments }
        }
    }

}
