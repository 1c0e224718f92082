/*
 * Preference screen for account settings. It loads the preferences from XML, sets the email
 * entry's summary from the app session, and removes the delete-account entry unless newInstance
 * was given true. The flag travels in the fragment arguments, so it is kept when the system
 * recreates the fragment.
 */
package app.settings.account

import android.os.Bundle
import android.preference.PreferenceFragment
import android.preference.PreferenceScreen
import android.view.View
import com.welmelio.guudjob.R
import session.AppSession

class AccountSettingsFragment : PreferenceFragment() {


  companion object {

    fun newInstance(canDeleteAccount: Boolean): AccountSettingsFragment {
      return AccountSettingsFragment().apply {
        val args = Bundle()
        args.putBoolean("canDeleteAccount", canDeleteAccount)
        setArguments(args)
      }
    }

  }


  /**
   * Evaluated on first access and throws if arguments is null. A missing key reads as false, which
   * hides delete-account.
   */
  private val canDeleteAccountLazy = lazy {
     arguments!!.getBoolean("canDeleteAccount")
  }

  private val canDeleteAccount:Boolean
    get() = canDeleteAccountLazy.value

  private val viewCache = mutableMapOf<Int, View?>()

  fun clearViewCache() {
    viewCache.clear()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    addPreferencesFromResource(R.xml.preferences)

    val emailPref = findPreference("pref_key_email")
    val email = AppSession.getInstance().getEmailSummary(activity)
    emailPref.setSummary(email)

    // Both keys are read from string resources, and the delete entry is looked up and removed from
    // the root screen.
    if (!canDeleteAccount) {
      val screen = findPreference(getString(R.string.pref_key_root_screen)) as PreferenceScreen
      screen.removePreference(findPreference(getString(R.string.pref_key_delete_account)))
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }
}
