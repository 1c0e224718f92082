/*
 * A progress state that also hides the search summary text on the view.
 */
package search

import app.presenter.PresenterView
import app.presenter.ShowProgressState

internal class HideTitleState : ShowProgressState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as SearchSummaryView).setSummaryVisible(false)
    }
}
