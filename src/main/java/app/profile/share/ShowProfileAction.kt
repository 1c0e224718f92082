/*
 * View state that turns progress off, shows the content and binds the profile. The view it
 * receives must implement ShareProfileView.
 */
package app.profile.share

import app.presenter.PresenterView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.Profile

internal class ShowProfileAction(private val profile: Profile) : ViewState() {

  override fun apply(view: PresenterView) {
    super.apply(view)

    view.setProgressVisible(false)

    val profileView = view as ShareProfileView
    profileView.showContent()
    profileView.showProfile(profile)
  }

}
