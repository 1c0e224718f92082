/*
 * Chooses the like or dislike call for an item by two switches: a stored like id selects dislike
 * over like, and the group flag selects the group endpoint over the single one.
 */
package like

import app.actions.RatingActions

class GroupAckPresenter(
  ackId: String,
  count: Int,
  likeId: String?,
  private val group: Boolean
) : LikePresenter(ackId, count, likeId) {

  override fun requestWithoutLike(repository: RatingActions, ratingId: String) =
    if (group) repository.likeGroupAck(ratingId) else repository.likeAck(ratingId)

  override fun requestWithLike(repository: RatingActions, ratingId: String, likeId: String) =
    if (group) repository.dislikeGroupAck(ratingId, likeId) else repository.dislikeAck(
      ratingId,
      likeId
    )
}
