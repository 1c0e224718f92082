/*
 * A ratings state on which loadMore requests nothing further.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating

class ShowRatingsAction(ratings: List<GenericRating>) : BaseRatingsAction(ratings) {
    override fun applyTo(presenter: RatingsPresenter) {
    }
}
