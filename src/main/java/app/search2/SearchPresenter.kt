package app.search2

import app.presenter.BasePresenter
import app.presenter.HideProgressState

/**
 * Waits for the location of a full search, then has the view start the search on the saved query.
 */
class SearchPresenter(val savedQuery: String?) : BasePresenter() {

    fun updateLocation(lat: Double?, lng: Double?) {
        state = SearchLocationAction(lat, lng, savedQuery)
    }

    /** The search started: the action is not replayed when the view attaches again. */
    fun notifySearchReady() {
        state = HideProgressState()
    }
}
