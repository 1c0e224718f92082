/*
 * Runs searches through the repository with fixed coordinates and the limited flag, keeping the
 * latest query. It sets ShowProgressState before each request and SearchResultsState on success,
 * and it skips new requests while the progress state is current. setQuery stores the query even
 * when no search runs, so a later retrySearch uses it.
 */
package app.search

import app.presenter.BasePresenter
import app.presenter.ShowProgressState
import repository.SearchRepository

open class SearchPresenter(
        private val repository: SearchRepository,
        private val latitude: Double?,
        private val longitude: Double?,
        private val limited: Boolean,
        private var query: String?) : BasePresenter() {

    // Skips the request while another one is still in progress.
    private fun searchIfNeeded(query: String?) {
        if (state !is ShowProgressState) {
            search(query, latitude, longitude)
        }
    }

    /**
     * The progress state is set before the request, so calls made in the meantime see it and are
     * skipped.
     */
    protected open fun search(query: String?, latitude: Double?, longitude: Double?) {
        state = ShowProgressState()
        repository.search(query, latitude, longitude)
                .onSuccess(this::showResults)
                .onFailure(this::onFailure)
                .run {
                    // When limited, limit() is applied before execute().
                    if(limited){
                        limit()
                    }
                    execute()
                }
    }

    protected open fun showResults(results: List<Any>) {
        state = SearchResultsState(results)
    }

    fun retrySearch() {
        searchIfNeeded(query)
    }

    fun setQuery(query: String?, searchNow: Boolean) {
        this.query = query
        if (searchNow) {
            searchIfNeeded(query)
        }
    }
}
