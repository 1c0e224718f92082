/*
 * Runs user search results inside the shared search fragment. It supplies a UserSearchAdapter and
 * a UserSearchPresenter, always reports itself ready, has no location text or initial query, and
 * opens the user's detail screen when a result is tapped. The search mode given to newInstance
 * travels in the arguments and decides which launch action the detail screen gets.
 */
package app.usersearch

import app.search.SearchFragment
import session.AppSession
import app.userlist.UserSearchAdapter
import app.usersearchdata.UserSearchPresenter
import app.usersearch2.UserSearchFragment.SearchMode
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

class UserSearchListFragment : SearchFragment<UserSearchResult>() {

    private val isPremiumUser by lazy {
        AppSession.getInstance().isPremium(this.context)
    }

    /**
     * Falls back to GLOBAL when there are no arguments or the key is missing.
     */
    private val searchMode by lazy {
        this.arguments?.getSerializable("user_search_mode") as SearchMode? ?: SearchMode.GLOBAL
    }

    override fun getLocationText(): String {
        return ""
    }

    /**
     * Left empty, so tapping the search area does nothing here.
     */
    override fun onSearchAreaClicked() {
    }

    override fun createAdapter(): UserSearchAdapter {
        return UserSearchAdapter()
    }

    override fun createRepository(): UserSearchPresenter {
        return UserSearchPresenter()
    }

    override fun isSearchReady(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        // The title text serves as the no-results message, and premium sessions get their own
        // wording.
        return if (isPremiumUser) getString(R.string.user_list_no_results_message_premium) else getString(R.string.user_list_no_results_message)
    }

    override fun getInitialQueryText(): String {
        return ""
    }

    override fun onItemClick(item: Any) {
        // RECOGNITION and FEEDBACK map to matching launch actions; any other mode, such as GLOBAL,
        // passes null.
        val action = when (this.searchMode) {
            SearchMode.RECOGNITION -> UserDetailActivity.LaunchAction.RECOGNITION
            SearchMode.FEEDBACK -> UserDetailActivity.LaunchAction.FEEDBACK
            else -> null
        }

        UserDetailActivity.startFromFragment(this, (item as UserSearchResult).userId, true, action)
    }

    companion object {

        fun newInstance(latitude: Double?, longitude: Double?, query: String? = null, limited: Boolean = false, searchMode: SearchMode = SearchMode.GLOBAL): SearchFragment<UserSearchResult> {
            val fragment = UserSearchListFragment()
            val arguments = SearchFragment.createArgs(latitude, longitude, query, limited)
            arguments.putSerializable("user_search_mode", searchMode)
            fragment.arguments = arguments
            return fragment
        }
    }
}
