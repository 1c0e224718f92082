package app.search

import app.presenter.PresenterView

/**
 * A view that lists search results; null leaves the shown results as they are.
 */
interface SearchView : PresenterView {
    fun setResults(value: List<Any>?)
}
