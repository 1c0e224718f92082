/*
 * Hosts the profile share fragment and adds it only when no fragment with its tag exists yet.
 * While resumed, the activity also serves as the fragment's loading dialog; closing that dialog
 * finishes the activity.
 */
package app.profile.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts ShareProfileFragment for the profile in the "profileId" extra. The fragment's close and
 * accept dismiss this screen.
 */
class ShareProfileActivity : AppCompatActivity(), ShareProfileFragment.LoadingDialog {

  /**
   * Looked up by tag each time rather than kept in a field, so it always points at the fragment
   * the manager currently holds.
   */
  private val shareFragment: ShareProfileFragment?
    get() = supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) as ShareProfileFragment?

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // After recreation the fragment manager restores the fragment itself, so adding it again would
    // put a second copy on screen.
    if (shareFragment == null) {
      // The !! throws if the activity was started without the profile id extra; start always
      // supplies one.
      supportFragmentManager.beginTransaction()
          .replace(android.R.id.content, ShareProfileFragment.newInstance(intent.getStringExtra(EXTRA_PROFILE_ID)!!), TAG_FRAGMENT)
          .commit()
    }
  }

  override fun onResume() {
    super.onResume()
    // Set on resume and cleared on pause, so the fragment holds this activity only while it is in
    // the foreground.
    shareFragment?.setLoadingDialog(this)
  }

  override fun onPause() {
    super.onPause()
    shareFragment?.setLoadingDialog(null)
  }

  /**
   * Dismissing the loading dialog closes the whole screen.
   */
  override fun dismiss() {
    finish()
  }

  companion object {
    private const val EXTRA_PROFILE_ID = "profileId"
    private const val TAG_FRAGMENT = "fragment"

    fun start(context: Context, profileId: String) {
      context.startActivity(Intent(context, ShareProfileActivity::class.java).putExtra(EXTRA_PROFILE_ID, profileId))
    }
  }
}
