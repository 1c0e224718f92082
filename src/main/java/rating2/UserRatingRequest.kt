/*
 * Fetches one page of a user's ratings through RatingLoader, and PresenterRatingsCallback hands
 * the results back to this presenter.
 */
package rating2

import app.actions.RatingLoader
import ratings.PresenterRatingsCallback
import ratings.RatingsPresenter

class UserRatingRequest(private val userId: String) :
    RatingsPresenter() {
    override fun showPage(page: Int) {
        RatingLoader().loadRatings(userId, page, false, PresenterRatingsCallback(this))
    }

}
