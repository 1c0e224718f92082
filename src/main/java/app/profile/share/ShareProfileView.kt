/*
 * A view for sharing a profile. It can hide and show its content and display a profile, which may
 * be null.
 */
package app.profile.share

import app.presenter.PresenterView
import com.welmelio.guudjob.android.models.Profile

interface ShareProfileView : PresenterView {
  fun hideContent()
  fun showContent()
  fun showProfile(profile: Profile?)
}
