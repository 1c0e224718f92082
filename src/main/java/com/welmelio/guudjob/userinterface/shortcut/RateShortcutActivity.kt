/*
 * Launch target for the rate shortcut: forwards straight to SplashActivity with a RateDeepLink
 * under the "deepLink" extra, with no login check, and finishes.
 */
package com.welmelio.guudjob.userinterface.shortcut

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import deeplink.RateDeepLink
import org.jetbrains.anko.internals.AnkoInternals

class RateShortcutActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Only a first creation forwards; a restored instance returns without launching.
    if (savedInstanceState != null) return

    AnkoInternals.internalStartActivity(this, SplashActivity::class.java, arrayOf(DEEP_LINK to RateDeepLink()))
    finish()
  }

  companion object {

    const val DEEP_LINK = "deepLink"
  }
}
