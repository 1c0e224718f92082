/*
 * View state that applies the progress state, then hides the share view's content.
 */
package app.profile.share

import app.presenter.PresenterView
import app.presenter.ShowProgressState

internal class HideProfileAction : ShowProgressState() {

  override fun apply(view: PresenterView) {
    super.apply(view)
    (view as ShareProfileView).hideContent()
  }

}
