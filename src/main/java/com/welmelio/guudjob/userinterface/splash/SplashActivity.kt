/*
 * Starts the app: it counts the launch, may show a rooted-device warning to logged-in users, then
 * works out a deep link from the launch intent and hosts SplashFragment with it. SplashFragment
 * reports back through FragmentListener: proceeding finishes this activity, and an error shows a
 * Play Services error dialog whose dismissal also finishes it. A result for request code 99 makes
 * the fragment retry loading. Listeners hold the activity weakly and are re-bound after
 * recreation.
 */
package com.welmelio.guudjob.userinterface.splash

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.main.PushPayloadMatcher
import app.ui.dialog.ErrorDialogFragment
import app.util.ErrorReporter
import app.util.PushMessageParser
import security.RootDetector
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.deeplinking.factory.UnknownDeepLinkException
import preferences.AppPreferences
import analytics.Analytics
import factory.BundleDeepLinkFactory
import factory.PushDeepLinkFactory
import factory.UriDeepLinkFactory
import deeplink.DeepLink
import java.lang.ref.WeakReference

/**
 * Entry point of the application. Resolves the incoming deep link and delegates the screen
 * logic to its inner [SplashFragment].
 */
class SplashActivity : AppCompatActivity() {

  /**
   * Null until resolveDeepLinkFromIntent or one of its helpers sets it; read by
   * createSplashFragment, where null means a plain splash.
   */
  private var deepLink: DeepLink? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)

    // Records the app start only on a fresh launch, not when the activity is recreated.
    if (savedInstanceState == null) {
      Analytics.getInstance().onAppStart()
    }

    checkRootAndProceed()
  }

  private fun checkRootAndProceed() {
    // The root check applies only to logged-in users who haven't chosen to continue past it.
    // Logged-out users go straight to the splash.
    if (isLoggedIn() && AppPreferences.getInstance(this).isRootWarningEnabled() && RootDetector(this).isRooted()) {
      showRootedDeviceDialog()
    } else {
      initSplash()
    }
  }

  private fun showRootedDeviceDialog() {
    com.afollestad.materialdialogs.MaterialDialog(this).apply {
      title(R.string.rooted_device_title)
      message(R.string.rooted_device_message)
      positiveButton(R.string.rooted_device_continue) {
        // Continuing turns the warning off in preferences, so later launches skip the dialog, and
        // then proceeds as if the device were not rooted.
        AppPreferences.getInstance(this@SplashActivity).setRootWarningEnabled(false)
        initSplash()
      }
      negativeButton(R.string.popup_main_exit) { finish() }
      show()
    }
  }

  private fun initSplash() {
    resolveDeepLinkFromIntent()
    showSplashFragment(intent.getBooleanExtra(AUTO_EMAIL_LOGIN, false))
  }

  override fun onPause() {
    super.onPause()
    // Detached while paused so a dismissal in that time does not finish the activity; onResume
    // binds a new listener to the current instance.
    findPlayServicesDialog()?.setDismissListener(null)
  }

  override fun onResume() {
    super.onResume()
    findPlayServicesDialog()?.setDismissListener(DismissListener(this))
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only the code handed to the error dialog triggers a retry; the result code is ignored, and
    // nothing happens if the splash fragment is gone.
    if (requestCode == RC_RESOLVE_GOOGLE_PLAY_ERROR) {
      findSplashFragment()?.apply { retryLoad() }
    }
  }

  private fun resolveDeepLinkFromIntent() {
    val intent = intent
    val extras: Bundle? = intent.extras

    // An explicit deepLink extra, as the shortcut activities send, wins. Otherwise the extras
    // decide: no extras falls back to the intent URI, push link extras go to the push factory,
    // chat extras go to the bundle factory, and anything else goes to the URI.
    deepLink = intent.getParcelableExtra(DEEP_LINK)
    extras.toString()
    if (deepLink == null) {
      if (extras == null) resolveUriDeepLink()
      else if (PushPayloadMatcher().hasLinkExtras(extras)) {
        resolvePushDeepLink(extras)
      } else if (PushPayloadMatcher().hasChatExtras(extras)) {
        resolveDeepLinkBundle(extras)
      } else {
        resolveUriDeepLink()
      }
    }
  }

  /**
   * Any exception from parsing or the factory is logged and leaves the link null, and a null
   * result falls back to the intent's URI.
   */
  private fun resolvePushDeepLink(bundle: Bundle) {
    try {
      deepLink = PushDeepLinkFactory().create(PushMessageParser.fromBundle(bundle))
    } catch (e: Exception) {
      ErrorReporter.logError(TAG, e)
    }

    if (deepLink == null) resolveUriDeepLink()
  }

  /**
   * Only UnknownDeepLinkException is caught here, and unlike the push path there is no URI
   * fallback, so the link may stay null.
   */
  private fun resolveDeepLinkBundle(bundle: Bundle) {
    try {
      deepLink = BundleDeepLinkFactory().create(bundle)
    } catch (e: UnknownDeepLinkException) {
      ErrorReporter.logError(TAG, e)
    }
  }

  private fun resolveUriDeepLink() {
    try {
      parseIntentData()
    } catch (e: UnknownDeepLinkException) {
      ErrorReporter.logError(TAG, e)
    }
  }

  @Throws(UnknownDeepLinkException::class)
  private fun parseIntentData() {
    val data = intent.data

    if (data != null) {
      deepLink = UriDeepLinkFactory().create(data)
    }
  }

  private fun createSplashFragment(autoEmailLogin: Boolean): SplashFragment {
    // Copied to a local so the null check smart-casts, which the mutable property itself cannot
    // do.
    val deepLink = this.deepLink
    return if (deepLink == null) SplashFragment.newInstance(autoEmailLogin)
    else SplashFragment.newInstanceWithDeepLink(deepLink, autoEmailLogin)
  }

  private fun showPlayServicesDialog(requestCode: Int) {
    val fragment = findPlayServicesDialog()

    // Shows at most one dialog: a repeated error while one is on screen is ignored.
    if (fragment == null) {
      val errorDialog = ErrorDialogFragment.newInstance(requestCode, RC_RESOLVE_GOOGLE_PLAY_ERROR)
      errorDialog.setDismissListener(DismissListener(this))
      errorDialog.show(supportFragmentManager, SPLASH_PLAY_SERVICES_ERROR_DIALOG_FRAGMENT)
    }
  }

  private fun findPlayServicesDialog(): ErrorDialogFragment? {
    val fm = supportFragmentManager
    return fm.findFragmentByTag(SPLASH_PLAY_SERVICES_ERROR_DIALOG_FRAGMENT) as ErrorDialogFragment?
  }

  private fun findSplashFragment(): SplashFragment? {
    return supportFragmentManager.findFragmentByTag(SPLASH_FRAGMENT)
      as SplashFragment?
  }

  private fun showSplashFragment(autoEmailLogin: Boolean) {
    // An existing fragment, such as one restored after recreation, is kept and only given a
    // listener bound to this instance.
    if (findSplashFragment() == null) {

      val splashFragment = createSplashFragment(autoEmailLogin)
      splashFragment.setListener(FragmentListener(this))

      supportFragmentManager.beginTransaction()
        .replace(R.id.splash_fragment_container, splashFragment, SPLASH_FRAGMENT)
        .commit()
    } else {
      findSplashFragment()?.setListener(FragmentListener(this))
    }
  }

  private fun finishActivity() {
    finish()
  }

  private fun isLoggedIn(): Boolean {
    return AppPreferences.getInstance(this).isLoggedIn()
  }

  /*
   * Listener for the splash fragment; holds the activity through a weak reference.
   */
  private class FragmentListener(activity: SplashActivity) : SplashFragment.SplashFragmentListener {

    private val activityRef: WeakReference<SplashActivity> = WeakReference(activity)

    override fun onProceed() {
      activityRef.get()?.finishActivity()
    }

    override fun onError(requestCode: Int) {
      activityRef.get()?.showPlayServicesDialog(requestCode)
    }
  }

  /**
   * Closing the Play Services error dialog in any way finishes the splash; once the activity is
   * collected the call does nothing.
   */
  private class DismissListener(activity: SplashActivity) : DialogInterface.OnDismissListener {

    private val activityRef: WeakReference<SplashActivity> = WeakReference(activity)

    override fun onDismiss(dialogInterface: DialogInterface) {
      activityRef.get()?.finish()
    }
  }

  companion object {

    private val TAG = SplashActivity::class.java.simpleName

    /**
     * Must match the key the shortcut activities use when they pass a deep link.
     */
    private const val DEEP_LINK = "deepLink"
    private const val AUTO_EMAIL_LOGIN = "autoEmailLogin"
    private const val RC_RESOLVE_GOOGLE_PLAY_ERROR = 99
    private const val SPLASH_FRAGMENT = "splashFragment"
    private const val SPLASH_PLAY_SERVICES_ERROR_DIALOG_FRAGMENT = "playServicesErrorDialogFragment"
  }
}
