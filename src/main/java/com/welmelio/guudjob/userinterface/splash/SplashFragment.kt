package com.welmelio.guudjob.userinterface.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import app.actions.UserRepository
import app.util.AzureConfigWriter
import availability.ServiceAvailability
import chat2.ChatManager
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.login.AzureSSOActivity
import com.welmelio.guudjob.userinterface.login.mail.register.EmailRegistrationActivity
import com.welmelio.guudjob.Guudjob
import deeplink.DeepLink
import geofence.GeofenceAlarmScheduler
import preferences.AppPreferences
import session.TokenStore

/**
 * The start's work behind the splash screen: Play services check, then the session check. Logged
 * out, it opens the company sign-in where this app has SSO, the e-mail registration otherwise;
 * logged in (or once signed in), Home with the deep link's screen above it.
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
      AzureConfigWriter.isSsoEnabled -> startActivityForResult(Intent(requireContext(), AzureSSOActivity::class.java), RC_SIGN_IN)
      else -> EmailRegistrationActivity.launchForResult(this, RC_REGISTER)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode != RC_SIGN_IN && requestCode != RC_REGISTER) return
    // Leaving the sign-in screen without a session ends the start.
    if (resultCode != Activity.RESULT_OK) return listener?.onProceed() ?: Unit
    // The SSO screen saved its session itself; the registration hands its tokens back.
    if (requestCode == RC_REGISTER && data != null) saveRegistration(data)
    openHome()
  }

  private fun saveRegistration(data: Intent) {
    val accessToken = data.getStringExtra("access_token") ?: return
    // The form is only sent with the data-protection consent; the no-premium terms are asked later.
    TokenStore(AppPreferences.getInstance(requireContext()))
      .saveSession(accessToken, accessToken, data.getStringExtra("refresh_token").orEmpty(), true, false)
    AppPreferences.getInstance(requireContext()).userId = data.getStringExtra("user_id")
  }

  private fun openHome() {
    val context = requireContext()
    // Signed in: the hourly geofence update runs from here on, once location may be read.
    if (Guudjob.isLocationFeatureEnabled()) GeofenceAlarmScheduler(context).start()
    val stack = TaskStackBuilder.create(context).addNextIntent(Intent(context, HomeActivity::class.java))
    deepLink?.createIntent(context)?.let { stack.addNextIntent(it) }
    val open = { stack.startActivities(); listener?.onProceed() }
    // Only the top screen is created, so a chat link's message screen needs the chat user that Home connects.
    if (deepLink?.kind != DeepLink.Kind.CHAT) open()
    else UserRepository().fetchUser(object : UserRepository.Listener {
      override fun onUserLoaded(userInfo: User, configuration: UserDetailConfiguration?) {
        ChatManager.connectUser(context, userInfo)
        open()
      }

      // Not connected then: the message screen opens all the same, over Home, which shows the error.
      override fun onUserLoadFailed() { open() }
    }, false)
  }

  companion object {

    private const val DEEP_LINK = "deepLink"
    private const val RC_SIGN_IN = 1
    private const val RC_REGISTER = 2

    /**
     * autoEmailLogin (the e-mail link's start) needs nothing more here: logged out, the sign-in
     * (or registration) screen always comes first.
     */
    fun newInstance(autoEmailLogin: Boolean) = SplashFragment().apply { arguments = Bundle() }

    fun newInstanceWithDeepLink(deepLink: DeepLink, autoEmailLogin: Boolean) = newInstance(autoEmailLogin).apply {
      requireArguments().putParcelable(DEEP_LINK, deepLink)
    }
  }
}
