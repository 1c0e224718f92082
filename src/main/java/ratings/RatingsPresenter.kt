/*
 * Accumulates rating pages and publishes the growing list as view state.
 */
package ratings

import app.presenter.BasePresenter
import app.presenter.ShowProgressState
import com.welmelio.guudjob.android.models.GenericRating

abstract class RatingsPresenter : BasePresenter() {
    private var page = 1
    private var ratings: List<GenericRating> = emptyList()
    fun refresh() {
        state = ShowProgressState()
        showPage(page)
    }

    /**
     * Clears the accumulated ratings and restarts paging from page 1.
     */
    fun reload() {
        page = 1
        ratings = emptyList()
        refresh()
    }

    fun addRatings(newRatings: List<GenericRating>, page: Int) {
        this.page = page
        ratings = ratings + newRatings
        // A positive page yields RefreshRatingsAction, otherwise ShowRatingsAction.
        state = if (page > 0) RefreshRatingsAction(
            ratings
        ) else ShowRatingsAction(ratings)
    }

    protected abstract fun showPage(page: Int)

    /**
     * A RefreshRatingsAction state calls refresh again for the stored page; a ShowRatingsAction
     * state does nothing.
     */
    fun loadMore() {
        val s = state
        if (s is RatingsAction) {
            (s as RatingsAction).applyTo(this)
        }
    }
}
