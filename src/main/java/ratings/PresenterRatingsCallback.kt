/*
 * Forwards loaded rating pages from RatingLoader to the presenter behind viewRef, dropping them
 * when that yields null or no RatingsPresenter; unexpected failures go to handleFailure.
 */
package ratings

import app.actions.RatingLoader
import app.main.BaseViewPresenter
import com.welmelio.guudjob.android.models.GenericRating

class PresenterRatingsCallback(presenter: RatingsPresenter) : BaseViewPresenter(presenter),
    RatingLoader.Callback {
    override fun onRatingsLoaded(ratings: List<GenericRating>, page: Int) {
        viewRef.get()
            ?.takeIf { it is RatingsPresenter }
            ?.let { it as RatingsPresenter }
            ?.let { it.addRatings(ratings, page) }
    }

    override fun onUnexpectedFailure() {
        handleFailure(Exception("this cannot happen"))
    }
}
