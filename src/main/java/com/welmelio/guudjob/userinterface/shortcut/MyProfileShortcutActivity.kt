/*
 * Launch target for the my-profile shortcut: it sends a signed-in user to SplashActivity with a
 * MyProfileDeepLink and anyone else to login, finishing itself either way.
 */
package com.welmelio.guudjob.userinterface.shortcut

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.Navigator
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import session.AppSession
import deeplink.MyProfileDeepLink
import org.jetbrains.anko.internals.AnkoInternals

class MyProfileShortcutActivity : AppCompatActivity() {

  private val session: AppSession = AppSession.getInstance()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Runs the routing only on first creation, so a recreated instance starts nothing again.
    if (savedInstanceState != null) return

    val userId = session.getCurrentUserId(this)

    // No id (null or empty) means no signed-in user, so login is started instead of the profile link.
    if (userId.isNullOrEmpty()) {
      Navigator.startLogin(this)
      finish()
      return
    }

    // SplashActivity reads its deep link from the extra under the same "deepLink" key.
    AnkoInternals.internalStartActivity(this, SplashActivity::class.java, arrayOf(DEEP_LINK to MyProfileDeepLink()))
    finish()
  }

  companion object {

    const val DEEP_LINK: String = "deepLink"
  }
}
