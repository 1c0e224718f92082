/*
 * Passes options from LoadOptionsAction to the OptionsPresenter in viewRef, and does nothing if it
 * is gone or of another type.
 */
package app.profile.router

import app.actions.LoadOptionsAction
import app.main.BaseViewPresenter
import com.welmelio.guudjob.android.models.ProfileOption

class ProfileOptionsPresenter(presenter: OptionsPresenter) : BaseViewPresenter(presenter), LoadOptionsAction.Listener {

  override fun onSuccess(options: List<ProfileOption>) {
    (viewRef.get() as? OptionsPresenter)?.presentOptions(options)
  }
}
