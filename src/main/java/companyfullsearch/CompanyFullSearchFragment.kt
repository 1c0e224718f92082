/*
 * Fills the generic full-search screen with company wording and company results. The three
 * resource overrides give the footer title, footer message and query hint. createFragment is where
 * the results page is built from the query and location handed to it, with CompanyResultsFragment
 * as the page.
 */
package companyfullsearch

import app.search.SearchFragment
import app.search2.FullSearchFragment
import app.usersearch2.UserSearchFragment.SearchMode
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import companysearch.CompanyResultsFragment

/**
 * The full company search: every company and place matching the query, near the user when the
 * location is known.
 */
class CompanyFullSearchFragment : FullSearchFragment<CompanySearchResult>() {

    override val titleRes = R.string.full_company_search_footer_title

    override val subtitleRes = R.string.full_company_search_footer_message

    override val queryHintRes = R.string.full_search_hint

    /**
     * searchMode is not passed on, so every mode gets the same company list. isSummary keeps its
     * default, so the page is the full list and not a summary.
     */
    override fun createFragment(lat: Double?, lng: Double?, query: String?, searchMode: SearchMode): SearchFragment<*> =
        CompanyResultsFragment.newInstance(lat, lng, query)

    companion object {
        fun newInstance(query: String?): CompanyFullSearchFragment {
            return CompanyFullSearchFragment().apply {
                // createArgs comes from the base class, and the query is the only value stored
                // here.
                arguments = createArgs(query)
            }
        }
    }
}
