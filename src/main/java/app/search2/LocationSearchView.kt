package app.search2

import app.presenter.PresenterView

/**
 * A full search told where to search once the location is known (null when there is none).
 */
interface LocationSearchView : PresenterView {
    fun onLocationSearch(lat: Double?, lng: Double?, query: String?)
}
