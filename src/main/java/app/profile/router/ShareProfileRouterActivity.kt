/*
 * Routes a profile-share request. The router activity hosts a selector fragment built with the
 * user id. The fragment's presenter loads that user's profile options through LoadOptionsAction,
 * and the chosen option opens ShareProfileActivity for its profile id.
 */
package app.profile.router

import android.content.Context
import android.content.Intent
import app.actions.LoadOptionsAction
import app.profile.share.ShareProfileActivity
import com.welmelio.guudjob.android.models.ProfileOption

/**
 * Asks which of the user's profiles to share (a user with one profile is not asked) and opens
 * that profile's share screen.
 */
class ShareProfileRouterActivity : RouterActivity() {

  override fun createRouterFragment(): SelectorHostFragment = SelectorFragment().apply {
    // The selector fragment receives the same user id the router was started with.
    arguments = SelectorHostFragment.createArgs(userId)
  }

  class SelectorFragment : SelectorHostFragment() {

    override fun createOptionsPresenter(): OptionsPresenter = ShareOptionsPresenter(userId)

    override fun onOptionChosen(option: ProfileOption) {
      // An option without an id opens nothing, yet the listener is still told of success and the
      // routing ends.
      option.id?.let { ShareProfileActivity.start(requireContext(), it) }
      listener?.onSuccess()
    }
  }

  class ShareOptionsPresenter(userId: String) : OptionsPresenter(userId) {

    override fun onLoadStarted() {
      // The options come back through a ProfileOptionsPresenter wrapping this presenter.
      LoadOptionsAction().load(userId, ProfileOptionsPresenter(this))
    }
  }

  companion object {
    /**
     * The extra's key and value both come from userIdPair, destructured here.
     */
    fun createIntent(context: Context, userId: String): Intent =
        userIdPair(userId).let { (key, value) -> Intent(context, ShareProfileRouterActivity::class.java).putExtra(key, value) }
  }
}
