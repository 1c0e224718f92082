/*
 * Maps taps on open ratings to repository calls: a dislike with the stored like id when one
 * exists, otherwise a like.
 */
package like

import app.actions.RatingActions

class RatingLikePresenter(ratingId: String, count: Int, likeId: String?) : LikePresenter(
  ratingId,
  count,
  likeId
) {
  override fun requestWithLike(repository: RatingActions, ratingId: String, likeId: String) =
    repository.dislikeOpenRating(ratingId, likeId)


  override fun requestWithoutLike(repository: RatingActions, ratingId: String) =
    repository.likeOpenRating(ratingId)

}
