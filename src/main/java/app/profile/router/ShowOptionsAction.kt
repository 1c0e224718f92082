/*
 * View state that passes its options to the view, which must implement OptionsView or the cast
 * throws.
 */
package app.profile.router

import app.presenter.PresenterView
import app.presenter.ViewState
import com.welmelio.guudjob.android.models.ProfileOption

class ShowOptionsAction(private val options: List<ProfileOption>) : ViewState() {

  override fun apply(view: PresenterView) {
    super.apply(view)
    (view as OptionsView).showOptions(options)
  }
}
