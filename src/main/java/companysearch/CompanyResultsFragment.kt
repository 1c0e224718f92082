/*
 * Plugs company search into the generic SearchFragment. CompanySearchRepository fetches companies
 * and places, and CompanyAdapter shows them. The string overrides word the no-results, location
 * and search-area texts. A click opens the company router only for results that carry a company
 * id.
 */
package companysearch

import app.company.CompanyAdapter
import app.search.SearchFragment
import app.timeline2.ItemAdapter
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import repository.SearchRepository

/**
 * Company search results, as a section's first few (isSummary) or the full list. A company opens
 * its page.
 */
class CompanyResultsFragment : SearchFragment<CompanySearchResult>() {

    override fun createRepository(): SearchRepository = CompanySearchRepository()

    override fun createAdapter(): ItemAdapter = CompanyAdapter()

    override fun onSearchAreaClicked() {
        updateQuery(null)
    }

    /**
     * Returns true in every state, so nothing in this class holds the search back.
     */
    override fun isSearchReady() = true

    override fun getTitleText(): String = getString(R.string.company_list_no_results_message)

    override fun getLocationText(): String = getString(R.string.company_list_location_message)

    override fun getInitialQueryText(): String = getString(R.string.company_list_search_area)

    override fun onItemClick(item: Any) {
        (item as CompanySearchResult).companyId?.let {
            CompanyRouterActivity.startActivityFromFragment(this, it)
        }
    }

    companion object {
        /**
         * latitude and longitude may be null. By default there is no query and isSummary is false,
         * which gives the full list.
         */
        fun newInstance(latitude: Double?, longitude: Double?, query: String? = null, isSummary: Boolean = false): CompanyResultsFragment {
            return CompanyResultsFragment().apply {
                arguments = createArgs(latitude, longitude, query, isSummary)
            }
        }
    }
}
