package com.welmelio.guudjob.userinterface.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import availability.ServiceAvailability
import com.welmelio.guudjob.userinterface.login.AzureSSOActivity
import deeplink.DeepLink
import preferences.AppPreferences

/**
 * The start's work behind the splash screen: Play services check, then the session check. Logged
 * out, it opens the sign-in screen; logged in (or once signed in), Home with the deep link's
 * screen above it.
 */
class SplashFragment : Fragment() {

  interface SplashFragmentListener {
    fun onProceed()
    fun onError(requestCode: Int)
  }

  private var listener: SplashFragmentListener? = null

  private val deepLink: DeepLink? by lazy { requireArguments().getParcelable<DeepLink>(DEEP_LINK) }

  fun setListener(listener: SplashFragmentListener) {
    this.listener = listener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A recreated fragment has already moved on (or is waiting for the sign-in result).
    if (savedInstanceState == null) retryLoad()
  }

  fun retryLoad() {
    val errorCode = ServiceAvailability.getInstance().checkAvailability(requireContext())
    when {
      errorCode != 0 -> listener?.onError(errorCode)
      AppPreferences.getInstance(requireContext()).isLoggedIn() -> openHome()
      else -> startActivityForResult(Intent(requireContext(), AzureSSOActivity::class.java), RC_SIGN_IN)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode != RC_SIGN_IN) return
    // The sign-in screen saved the session; leaving it without one ends the start.
    if (resultCode == Activity.RESULT_OK) openHome() else listener?.onProceed()
  }

  private fun openHome() {
    val context = requireContext()
    // Home is named by class: its screen is not in the build yet.
    val stack = TaskStackBuilder.create(context).addNextIntent(Intent().setClassName(context, HOME_ACTIVITY))
    deepLink?.createIntent(context)?.let { stack.addNextIntent(it) }
    stack.startActivities()
    listener?.onProceed()
  }

  companion object {

    private const val DEEP_LINK = "deepLink"
    private const val RC_SIGN_IN = 1
    private const val HOME_ACTIVITY = "com.welmelio.guudjob.userinterface.home.activity.HomeActivity"

    /**
     * autoEmailLogin (the e-mail link's start) needs nothing more here: logged out, the sign-in
     * screen always comes first.
     */
    fun newInstance(autoEmailLogin: Boolean) = SplashFragment().apply { arguments = Bundle() }

    fun newInstanceWithDeepLink(deepLink: DeepLink, autoEmailLogin: Boolean) = newInstance(autoEmailLogin).apply {
      requireArguments().putParcelable(DEEP_LINK, deepLink)
    }
  }
}
