/*
 * Load callback that passes a loaded profile to the share presenter and ignores the configuration.
 * If viewRef no longer yields a ShareProfilePresenter, the profile is dropped.
 */
package app.profile.share

import app.actions.ProfileActions
import app.main.BaseViewPresenter
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

internal class ProfileLoadListener(presenter: ShareProfilePresenter)
  : BaseViewPresenter(presenter), ProfileActions.LoadListener {

  override fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?) {
    val presenter = viewRef.get() as? ShareProfilePresenter

    if (presenter != null) {
      presenter.showProfile(profile)
    }
  }

}
