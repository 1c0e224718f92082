package ratings

import app.actions.RatingLoader
import app.main.BaseViewPresenter
import com.welmelio.guudjob.android.models.GenericRating

/** Hands a preview's first page, and any failure, to its loader. */
class RatingsLoaderCallback(loader: RatingsLoaderBase) : BaseViewPresenter(loader), RatingLoader.Callback {
    override fun onRatingsLoaded(ratings: List<GenericRating>, page: Int) {
        (viewRef.get() as RatingsLoaderBase?)?.onRatingsLoaded(ratings)
    }

    override fun onUnexpectedFailure() {
        handleFailure(Exception("this cannot happen"))
    }
}
