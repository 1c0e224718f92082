/*
 * A view that lists profile options, on top of the shared presenter calls.
 */
package app.profile.router

import app.presenter.PresenterView
import com.welmelio.guudjob.android.models.ProfileOption

interface OptionsView : PresenterView {
  fun showOptions(options: List<ProfileOption>?)
}
