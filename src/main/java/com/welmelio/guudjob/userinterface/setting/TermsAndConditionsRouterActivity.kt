/*
 * Opens either the privacy policy or the terms of use in whatever app handles viewing the link,
 * choosing by AppSession.shouldShowPrivacyPolicy, then finishes at once so the activity shows no
 * screen of its own.
 */
package com.welmelio.guudjob.userinterface.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.R
import session.AppSession

class TermsAndConditionsRouterActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val url = when {
      AppSession.getInstance().shouldShowPrivacyPolicy(this) -> "https://www.jobreviews.example/privacidad"
      else -> getString(R.string.url_terms_of_use)
    }

    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    finish()
  }
}
