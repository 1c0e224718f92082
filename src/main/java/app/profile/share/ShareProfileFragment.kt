/*
 * Fragment that shows a profile's avatar and name and lets the user send the profile link by
 * email. It creates a ShareProfilePresenter for the profileId given to newInstance. That presenter
 * loads the profile and drives the view through hideContent, showContent and showProfile. Views
 * are found through findCachedView, whose cache lasts only as long as the view hierarchy. Click
 * listeners are attached in onResume and removed in onPause. An optional LoadingDialog set through
 * setLoadingDialog is dismissed on accept, on close and in each of the three error callbacks.
 */
package app.profile.share

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.presenter.BaseFragment
import app.resources2.ResourceIds
import app.util.ErrorReporter
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.Profile.User
import com.welmelio.guudjob.userinterface.views.AvatarView
import util.MailIntentSender

class ShareProfileFragment : BaseFragment(), ShareProfileView {

  /**
   * The host supplies this through setLoadingDialog, and the fragment only calls dismiss on it.
   */
  interface LoadingDialog {
   fun dismiss()
  }

  /**
   * Evaluated once, on first access. It throws if arguments are missing or hold no profileId
   * string, so build the fragment with newInstance or with equivalent arguments.
   */
  private val profileIdLazy = lazy {
      arguments!!.getString("profileId")!!
  }

  private val profileId : String
      get() {
        return profileIdLazy.value
      }

  companion object  {

    private val TAG = ShareProfileFragment::class.java.simpleName

    fun newInstance(profileId : String): ShareProfileFragment {

      return ShareProfileFragment().apply {
        arguments = Bundle().apply {
          putString("profileId", profileId)
        }
      }

    }
  }

  /**
   * Maps view ids to found views and stores only non-null results. clearViews empties it in
   * onDestroyView, so views from a destroyed hierarchy are not returned.
   */
  val viewCache = mutableMapOf<Int, View?>()

  private var dialog: LoadingDialog? = null

  override fun createPresenter(): ShareProfilePresenter = ShareProfilePresenter(profileId)

  /**
   * Needs a created view: without one, findCachedView returns null and the ScrollView cast throws.
   */
  override fun hideContent() {
    (findCachedView(ResourceIds.contentScrollView) as ScrollView).visibility = View.GONE
  }

  override fun showProfile(profile: Profile?) {
    if (profile != null) {
      bindProfile(profile)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)

    // A null bundle means first creation, so a fragment restored from saved state does not track
    // the screen view again.
    if (savedInstanceState == null) {
      Analytics.getInstance().trackScreenView()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.share_profile, menu)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_share_profile, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Accept is consumed here by dismissing the dialog; every other item goes to the base class.
    val result = if (item.itemId == R.id.action_accept) {
      dismissDialog()
      true
    } else {
      super.onOptionsItemSelected(item)
    }

    return result
  }

  /**
   * Removing the listeners keeps clicks from reaching onShareClick or onCloseClick while the
   * fragment is not resumed; onResume attaches them again.
   */
  override fun onPause() {
    super.onPause()
    val shareView = findCachedView(ResourceIds.shareButton)
    (shareView as LinearLayout).setOnClickListener(null)

    val closeView = findCachedView(ResourceIds.closeButton)
    (closeView as TextView).setOnClickListener(null)
  }

  override fun onResume() {
    super.onResume()

    val shareView = findCachedView(ResourceIds.shareButton)
    (shareView as LinearLayout).setOnClickListener { onShareClick(it) }

    val closeView = findCachedView(ResourceIds.closeButton)
    (closeView as TextView).setOnClickListener { onCloseClick(it) }
  }

  override fun showContent() {
    (findCachedView(ResourceIds.contentScrollView) as ScrollView).visibility = View.VISIBLE
  }

  override fun showGenericError() {
    super.showGenericError()
    dismissDialog()
  }

  override fun showNetworkError() {
    super.showNetworkError()
    dismissDialog()
  }

  override fun showPermissionDeniedError() {
    super.showPermissionDeniedError()
    dismissDialog()
  }

  /**
   * Does nothing when no LoadingDialog has been set.
   */
  private fun dismissDialog() {
    dialog?.dismiss()
  }

  private fun onShareClick(view: View) {
    shareProfileLink()
  }

  private fun onCloseClick(view: View) {
    dismissDialog()
  }

  private fun shareProfileLink() {
    Analytics.getInstance().trackShareClick()
    // This is null until the presenter has received the profile, and in that case openProfileLink
    // only logs an error.
    val profileLink = (presenter as ShareProfilePresenter).getProfileLink()
    openProfileLink(profileLink)
  }

  private fun openProfileLink(url : String?) {
    // The condition is also true when context is null or when sendEmail's result is null. The same
    // error is therefore logged in all three cases.
    if (url == null || context?.run {
          MailIntentSender.sendEmail(this, url)
        } == null) {
      ErrorReporter.logError(TAG, Exception("profile url is null"))
    }
  }

  private fun showAvatar(user : User) {
    val avatarView = findCachedView(ResourceIds.profileAvatar) as AvatarView
    // orEmpty turns a null fullName into an empty name for the avatar.
    avatarView.item = AvatarItem(user.fullName.orEmpty(), user.mediumPictureUrl)
  }

  private  fun showName(user : User) {
    val nameView = findCachedView(ResourceIds.profileName) as TextView
    nameView.text = user.fullName
  }

  private fun bindProfile(profile : Profile) {
    // A profile without a user leaves the avatar and name views unchanged.
    val user = profile.user
    if (user != null) {
      showAvatar(user)
      showName(user)
    }
  }

  /**
   * Returns null before the view exists or after it is destroyed. A cache miss runs findViewById
   * again on every call.
   */
  fun findCachedView(id : Int): View? {
    var view: View? = viewCache[id]

    if (view == null) {
      view = this.view?.findViewById(id)

      if (view != null) {
        viewCache[id] = view
      }
    }

    return view
  }

  override fun clearViews() {
    viewCache.clear()
  }

  fun setLoadingDialog(loadingDialog: LoadingDialog?) {
    dialog = loadingDialog
  }

}
