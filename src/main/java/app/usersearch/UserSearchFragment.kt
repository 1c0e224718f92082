/*
 * Configures the full user search screen. Footer title, footer message and query hint come from
 * string resources, and the message and hint switch to premium variants for premium sessions. The
 * result list is a UserSearchListFragment that receives the coordinates, query and search mode.
 */
package app.usersearch

import app.search.SearchFragment
import app.search2.FullSearchFragment
import session.AppSession
import app.usersearch2.UserSearchFragment.SearchMode
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.UserSearchResult

class UserSearchFragment : FullSearchFragment<UserSearchResult>() {

    /**
     * Checked once on first use and cached, so a change in premium status while the fragment lives
     * is not picked up.
     */
    private val isPremiumUser by lazy {
        AppSession.getInstance().isPremium(this.context)
    }

    override val titleRes: Int get() {
        return R.string.full_user_search_footer_title
    }

    override val subtitleRes: Int get() {
        return if (isPremiumUser) R.string.full_user_search_footer_message_premium else R.string.full_user_search_footer_message
    }

    override val queryHintRes: Int get() {
        return if (isPremiumUser) R.string.full_user_search_hint_premium else R.string.full_user_search_hint
    }

    override fun createFragment(latitude: Double?, longitude: Double?, query: String?, searchMode: SearchMode): SearchFragment<UserSearchResult> {
        return UserSearchListFragment.newInstance(latitude, longitude, query, searchMode = searchMode)
    }

    companion object {

        fun newInstance(query: String?, searchMode: SearchMode): FullSearchFragment<UserSearchResult> {
            val fragment = UserSearchFragment()
            fragment.arguments = FullSearchFragment.createArgs(query, searchMode)
            return fragment
        }
    }
}
