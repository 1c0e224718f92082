/*
 * Loads each requested ratings page for one profile through RatingLoader and passes the results
 * back to this presenter.
 */
package profile

import app.actions.RatingLoader
import ratings.PresenterRatingsCallback
import ratings.RatingsPresenter

internal class ProfilePresenter(private val profileId: String) : RatingsPresenter() {

    override fun showPage(page: Int) {
        RatingLoader().load(profileId, page, false, PresenterRatingsCallback(this))
    }
}
