/*
 * A ratings state whose loadMore response runs the presenter's refresh for the stored page.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating

class RefreshRatingsAction(ratings: List<GenericRating>) : BaseRatingsAction(ratings) {
    override fun applyTo(presenter: RatingsPresenter) {
        presenter.refresh()
    }
}
