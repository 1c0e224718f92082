/*
 * Base presenter for choosing options: loadOptions sets a progress state and then calls the
 * subclass hook, and presentOptions replaces that state with ShowOptionsAction.
 */
package app.profile.router

import app.presenter.BasePresenter
import app.presenter.ShowProgressState
import com.welmelio.guudjob.android.models.ProfileOption

abstract class OptionsPresenter(val userId: String) : BasePresenter() {

  fun loadOptions() {
    state = ShowProgressState()
    onLoadStarted()
  }

  fun presentOptions(options: List<ProfileOption>) {
    state = ShowOptionsAction(options)
  }

  protected abstract fun onLoadStarted()
}
