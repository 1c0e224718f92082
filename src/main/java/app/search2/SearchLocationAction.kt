package app.search2

import app.presenter.PresenterView
import app.presenter.ViewState

/**
 * A [ViewState] to trigger location search action in the view.
 */
class SearchLocationAction(private val lat: Double?, private val lng: Double?, private val query: String?) : ViewState() {

    /**
     * The view must implement LocationSearchView; any other view makes the cast throw.
     */
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as LocationSearchView).onLocationSearch(lat, lng, query)
    }
}
