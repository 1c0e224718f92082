package app.ratings.profile

import app.actions.RatingLoader
import app.ratings.base.RatingsLoaderBase
import app.ratings.base.RatingsLoaderCallback

class ReceivedRatingsLoader(private val profileId: String) : RatingsLoaderBase() {
    init {
        // Loading starts on construction. profileId is already assigned when init runs.
        start()
    }

    override fun loadRatings() {
        RatingLoader().load(profileId, 1, true, RatingsLoaderCallback(this))
    }
}
