package app.ratings.profile

import app.actions.RatingLoader
import ratings.RatingsLoaderBase
import ratings.RatingsLoaderCallback

class ReceivedRatingsLoader(private val profileId: String) : RatingsLoaderBase() {
    init {
        // Loading starts on construction. profileId is already assigned when init runs.
        startLoading()
    }

    override fun loadData() {
        // The public ratings, as the whole list this card opens (RatingsReceivedActivity) loads them.
        RatingLoader().load(profileId, 1, false, RatingsLoaderCallback(this))
    }
}
