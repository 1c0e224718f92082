/*
 * A view state that, when applied, shows its held ratings on the view cast to RatingsView and
 * hides progress.
 */
package ratings

import app.presenter.PresenterView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.GenericRating

abstract class BaseRatingsAction(private val ratings: List<GenericRating>) :
    ViewState(), RatingsAction {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as RatingsView).showRatings(ratings)
        view.setProgressVisible(false)
    }
}
