package search

import app.presenter.PresenterView
import app.presenter.ViewState

internal class VisibilityState(private val visibility: Int) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        // Progress is always hidden here, whatever the visibility value, unlike HideTitleState.
        view.setProgressVisible(false)
        view as SearchSummaryView
        // A value of 0 hides the summary, any other value shows it
        if (visibility == 0)
            view.setSummaryVisible(false)
        else
            view.setSummaryVisible(true)
    }
}
