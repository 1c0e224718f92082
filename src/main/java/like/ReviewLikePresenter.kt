/*
 * Maps taps on regular ratings to repository calls: a dislike using the stored like id if present,
 * otherwise a like.
 */
package like

import app.actions.RatingActions

class ReviewLikePresenter(ratingId: String, count: Int, likeId: String?) : LikePresenter(
  ratingId, count, likeId
) {

  override fun requestWithLike(repository: RatingActions, ratingId: String, likeId: String) =
    repository.dislikeRegularRating(ratingId, likeId)

  override fun requestWithoutLike(repository: RatingActions, ratingId: String) =
    repository.likeRegularRating(ratingId)
}
