/*
 * User section of the search summary. It embeds a UserSearchListFragment set up with the location
 * and search mode, registers itself as that fragment's listener, and opens the full user search
 * when a query is chosen. Missing arguments or a missing mode fall back to GLOBAL.
 */
package app.usersearch2

import app.search.SearchFragment
import app.usersearch.UserSearchListFragment
import session.AppSession
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity
import search.SearchSummaryFragment

class UserSearchFragment : SearchSummaryFragment<UserSearchResult>() {
	enum class SearchMode {
		GLOBAL, FEEDBACK, RECOGNITION
	}

	private val premiumLazy by lazy {
		AppSession.getInstance().isPremium(context)
	}
	private val isPremium get() = premiumLazy
	private val searchModeLazy by lazy {
		arguments?.getSerializable("user_search_mode") as SearchMode? ?: SearchMode.GLOBAL
	}
	private val searchMode get() = searchModeLazy

	override fun createSearchFragment(
		latitude: Double?,
		longitude: Double?
	): SearchFragment<*> {
		return UserSearchListFragment.newInstance(
			latitude,
			longitude,
			null,
			true,
			searchMode
		).apply {
			setListener(this@UserSearchFragment)
		}
	}

	override fun getSummaryText(): String {
		return getString(R.string.user_section_footer)
	}

	override fun getHeaderTitle(): String {
		// Premium users get their own header. The premium flag is read once, so a later change in
		// status is not seen by this fragment instance.
		return if (isPremium) {
			getString(R.string.user_section_header_premium)
		} else {
			getString(R.string.user_section_header)
		}
	}

	override fun onQuerySelected(query: String?) {
		// Passes this fragment's search mode on to the full search screen.
		UserFullSearchActivity.launch(this, query, searchMode)
	}

	companion object {
		fun newInstance(
			latitude: Double?,
			longitude: Double?,
			searchMode: SearchMode
		): SearchSummaryFragment<UserSearchResult> {
			return UserSearchFragment().apply {
				// Location goes through the base class's argument helper, and the mode is added to
				// the same bundle under user_search_mode.
				arguments = SearchSummaryFragment.createArguments(latitude, longitude).apply {
					putSerializable("user_search_mode", searchMode)
				}
			}
		}
	}
}
