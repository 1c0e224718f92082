package search

import app.presenter.PresenterView

/**
 * A search section showing the first results, with a summary line that opens the full search.
 */
interface SearchSummaryView : PresenterView {
    fun setSummaryVisible(visible: Boolean)

    /** The summary line was tapped: the full search opens on the query. */
    fun onQuerySelected(query: String?)
}
