/*
 * Hides progress and then passes the results to a SearchView; with any other PresenterView the
 * cast fails.
 */
package app.search

import app.presenter.PresenterView
import app.presenter.ViewState

internal class SearchResultsState(private val results: List<Any>) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setProgressVisible(false)
        (view as SearchView).setResults(results)
    }
}
