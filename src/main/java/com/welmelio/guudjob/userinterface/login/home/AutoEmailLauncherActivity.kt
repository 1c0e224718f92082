/*
 * Acts as a pass-through: on first creation it starts the splash screen as a fresh task stack
 * flagged with "autoEmailLogin", then finishes itself.
 */
package com.welmelio.guudjob.userinterface.login.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.welmelio.guudjob.userinterface.splash.SplashActivity

class AutoEmailLauncherActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Returns early when recreated from saved state, so the splash is not launched a second time.
    if (savedInstanceState != null) return
    TaskStackBuilder.create(this)
      .addNextIntent(Intent(this, SplashActivity::class.java).putExtra("autoEmailLogin", true))
      .startActivities()
    finish()
  }
}
