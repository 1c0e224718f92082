package search

import app.presenter.BasePresenter
import app.presenter.PresenterView
import app.presenter.ViewState

/**
 * Keeps the section's query. While results load the summary line is hidden; it shows again when
 * there are results, and tapping it hands the query to the view.
 */
class SearchSummaryPresenter(
    private val latitude: Double?,
    private val longitude: Double?
) : BasePresenter() {

    private var query: String? = null

    fun setQuery(value: String?) {
        query = value
    }

    fun requestFocus() {
        state = HideTitleState()
    }

    fun setResultCount(count: Int) {
        state = VisibilityState(count)
    }

    fun clearSearch() {
        val selected = query
        state = object : ViewState() {
            override fun apply(view: PresenterView) {
                (view as SearchSummaryView).onQuerySelected(selected)
            }
        }
        state = VisibilityState(1)
    }
}
