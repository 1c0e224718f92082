package ratings

import app.presenter.BasePresenter
import app.presenter.ShowProgressState
import com.welmelio.guudjob.android.models.GenericRating

/** Loads the ratings of a preview card once, through the subclass's loadData. */
abstract class RatingsLoaderBase : BasePresenter() {

    protected abstract fun loadData()

    fun startLoading() {
        state = ShowProgressState()
        loadData()
    }

    fun onRatingsLoaded(ratings: List<GenericRating>) {
        state = ShowRatingsAction(ratings)
    }
}
