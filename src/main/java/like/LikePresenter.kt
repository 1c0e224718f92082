/*
 * Keeps the like count and current like id for one item and turns each submitLike into one
 * repository call: requestWithLike when a like id is stored, otherwise requestWithoutLike. On
 * success it stores the returned count and like id and publishes a new LikeViewState.
 */
package like

import app.actions.RatingActions
import app.presenter.BasePresenter
import app.presenter.ShowProgressState

abstract class LikePresenter(
  private val ratingId: String, private var count: Int, private var likeId: String?
) : BasePresenter() {

  private val repository by lazy { RatingActions() }

  init {
    state = LikeViewState(count, likeId != null)
  }

  fun submitLike() {
    // Ignores repeat taps while a request is still in flight.
    if (state is ShowProgressState) {
      return
    }

    state = ShowProgressState()
    (likeId?.let { requestWithLike(repository, ratingId, it) }
      ?: requestWithoutLike(repository, ratingId))
      .onResult(::onStatusChangeSuccess).onFailure { onFailure(it) }.execute()
  }

  abstract fun requestWithoutLike(repository: RatingActions, ratingId: String): RatingActions.RatingAction
  abstract fun requestWithLike(
    repository: RatingActions,
    ratingId: String,
    likeId: String
  ): RatingActions.RatingAction

  private fun onStatusChangeSuccess(count: Int, likeId: String?) {
    this.count = count
    this.likeId = likeId
    state = LikeViewState(count, likeId != null)
  }
}
