/*
 * Starts loading one user's ratings as soon as it is built, handing results to a
 * RatingsLoaderCallback that wraps this loader.
 */
package app.acknowledgements

import app.actions.RatingLoader
import ratings.RatingsLoaderBase
import ratings.RatingsLoaderCallback

class AcknowledgementsLoader(private val userId: String) : RatingsLoaderBase() {

  init {
    startLoading()
  }

  override fun loadData() {
    RatingLoader().getUserRatings(userId, 1, 3, RatingsLoaderCallback(this))
  }
}
