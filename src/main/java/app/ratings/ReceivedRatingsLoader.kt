/*
 * Requests page 1 of a profile's ratings with isSuccessResult set and hands the results to a
 * RatingsLoaderCallback wrapping this loader; startLoading runs from init, during construction.
 */
package app.ratings

import app.actions.RatingLoader
import ratings.RatingsLoaderBase
import ratings.RatingsLoaderCallback

internal class ReceivedRatingsLoader(private val profileId : String) : RatingsLoaderBase() {

    init {
        this.startLoading()
    }

    override fun loadData() {
        val loader = RatingLoader()
        loader.load(
            profileId,
            page = 1,
            isSuccessResult = true,
            callback = RatingsLoaderCallback(this)
        )
    }
}
