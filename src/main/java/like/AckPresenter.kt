/*
 * Picks the internal-rating repository calls: with no stored like id a tap likes the rating,
 * otherwise it dislikes using that like id.
 */
package like

import app.actions.RatingActions

class AckPresenter(ratingId: String, count: Int, likeId: String?) : LikePresenter(
  ratingId,
  count,
  likeId
) {
  override fun requestWithoutLike(repository: RatingActions, ratingId: String) =
    repository.likeInternalRating(ratingId)

  override fun requestWithLike(repository: RatingActions, ratingId: String, likeId: String) =
    repository.dislikeInternalRating(ratingId, likeId)
}
