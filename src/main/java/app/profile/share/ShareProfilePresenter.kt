/*
 * Presenter that starts loading the profile as soon as it is built and keeps the result for
 * getProfileLink.
 */
package app.profile.share

import app.actions.ProfileActions
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.Profile

class ShareProfilePresenter(private val profileId : String) : BasePresenter() {


  private var profile: Profile? = null

  init {
    // Set before the load starts, so the view stays hidden until showProfile switches to
    // ShowProfileAction.
    state = HideProfileAction()

    val actions = ProfileActions()
    actions.loadProfile(profileId, ProfileLoadListener(this))
  }

  fun getProfileLink(): String? {
    return profile?.link
  }

  fun showProfile(profile: Profile) {
    this.profile = profile
    state = ShowProfileAction(profile)
  }

}
