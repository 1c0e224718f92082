/*
 * Fills the company section of a search summary. It builds a summary-mode CompanyResultsFragment
 * with the given coordinates and registers itself as that fragment's listener. A selected query
 * opens the full company search activity, and clearing the search records an analytics event.
 * Cached view lookups are dropped when the view is destroyed.
 */
package app.company.search

import android.view.View
import app.search.SearchFragment
import companysearch.CompanyResultsFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
import analytics.Analytics
import search.SearchSummaryFragment

class CompanySearchFragment: SearchSummaryFragment<CompanySearchResult>() {
    companion object {
        fun newInstance(latitude: Double?, longitude: Double?): SearchSummaryFragment<CompanySearchResult> {
            val searchFragment = CompanySearchFragment()

            val bundle = SearchSummaryFragment.createArguments(latitude, longitude)
            // Arguments are attached only when createArguments returns a bundle; otherwise the
            // fragment has none.
            if (bundle != null) {
                searchFragment.arguments = bundle
            }

            return searchFragment
        }
    }

    private val viewCache = mutableMapOf<Int,View?>()
    fun findCachedView(viewId: Int): View? {
        // A null lookup result is not kept, since getOrPut recomputes keys whose stored value is
        // null.
        return viewCache.getOrPut(viewId) {
            view?.findViewById(viewId)
        }
    }

    override fun createSearchFragment(latitude: Double?, longitude: Double?): SearchFragment<*> {
        // The third argument keeps its default value
        val searchFragment = CompanyResultsFragment.newInstance(latitude, longitude, isSummary = true)
        // Results report back to this fragment, which handles onQuerySelected.
        searchFragment.setListener(this)
        return searchFragment
    }

    override fun getSummaryText(): String {
        return getString(R.string.company_section_footer)
    }

    override fun getHeaderTitle(): String {
        return getString(R.string.company_section_header)
    }

    override fun onSearchCleared() {
        Analytics.getInstance().trackCompanySearch()
    }

    /**
     * The query may be null and is passed on unchanged.
     */
    override fun onQuerySelected(query: String?) {
        CompanyFullSearchActivity.start(this, query)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Prevents views of the destroyed layout from being returned after the view is recreated.
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
