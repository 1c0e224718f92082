/*
 * Supplies the profile-specific parts of a BaseRatingsFragment. The id that newInstance stores
 * under "userId" is read lazily and passed both to the loader built in createPresenter and to
 * RatingsReceivedActivity, and each rating is shown with its ratingUser.
 */
package app.ratings.profile

import android.view.View
import android.widget.TextView
import app.presenter.BasePresenter
import ratings.BaseRatingsFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.external.RatingsReceivedActivity

class UserRatingsFragment : BaseRatingsFragment() {

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Read on first use, so arguments must be set first, as newInstance does; a missing key gives
     * an empty string, not null.
     */
    private val profileIdLazy = lazy { requireArguments().getString("userId", "") }
    private val profileId by profileIdLazy

    /**
     * Looks a view up once and caches it by id; with no view or no match it returns null without
     * storing anything, so a later call looks again.
     */
    override fun findCachedView(id: Int): View? = viewCache.getOrPut(id) {
        view?.findViewById(id) ?: return null
    }

    /**
     * Cached views belong to the destroyed hierarchy, so they are dropped; otherwise a recreated
     * view would get stale references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getTitleText(): String {
        return getString(R.string.more_ratings)
    }

    override fun getRatingUser(rating: GenericRating): User {
        return rating.ratingUser
    }

    override fun openAllRatings() {
        RatingsReceivedActivity.start(this, profileId)
    }

    /**
     * Both casts throw if either view is missing.
     */
    override fun showEmptyState() {
        (findCachedView(R.id.tvRatingsTitle) as TextView).text = getString(R.string.no_received_ratings_title)
        (findCachedView(R.id.tvRatingsSubtitle) as TextView).visibility = View.GONE
    }

    override fun createPresenter(): BasePresenter {
        return ReceivedRatingsLoader(profileId)
    }

    companion object Factory {
        /**
         * The id sits next to the base arguments from createArguments(title), under the key the
         * lazy property reads.
         */
        fun newInstance(profileId: String, title: String): UserRatingsFragment {
            val arguments = createArguments(title).apply {
                putString("userId", profileId)
            }
            return UserRatingsFragment().also { it.arguments = arguments }
        }
    }

}
