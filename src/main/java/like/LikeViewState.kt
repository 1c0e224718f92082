/*
 * Pushes a stored count and liked flag to the view, which must implement ContactSelection, and
 * then hides progress.
 */
package like

import app.presenter.PresenterView
import app.presenter.ViewState

class LikeViewState(
  private val count: Int,
  private val liked: Boolean
) : ViewState() {

  override fun apply(view: PresenterView) {
    super.apply(view)
    (view as ContactSelection).updateLikeState(count, liked)
    view.setProgressVisible(false)
  }
}
