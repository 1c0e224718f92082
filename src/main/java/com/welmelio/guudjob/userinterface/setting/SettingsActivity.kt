/*
 * Shows the account settings screen and renders each Resource emitted by AccountViewModel's data.
 * A success hides the progress bar and adds AccountSettingsFragment with the account's delete
 * permission. An error shows a toast and closes the screen. Other screens open it through launch,
 * passing the fragment they are hosted in.
 */
package com.welmelio.guudjob.userinterface.setting

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.extensions.observeWith
import app.resources2.ResourceIds
import app.settings.account.AccountSettingsFragment
import app.settings.account.AccountViewModel
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import org.jetbrains.anko.internals.AnkoInternals

class SettingsActivity : AppCompatActivity() {

  /**
   * Created on first use in onCreate; ViewModelProviders scopes it to this activity, so the same
   * instance is returned after a configuration change.
   */
  private val viewModel by lazy {
    ViewModelProviders.of(this).get(AccountViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_settings)

    setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Values that are not a Resource are dropped by the safe cast; each Resource goes to
    // renderState.
    observeWith(viewModel.data, this) { state -> (state as? Resource)?.let { renderState(it) } }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar's up arrow behaves like the back button.
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onPause() {
    super.onPause()
    findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
  }

  private fun findSettingsFragment(): AccountSettingsFragment? {
    return fragmentManager.findFragmentByTag(FRAGMENT_SETTINGS) as? AccountSettingsFragment
  }

  private fun renderState(state: Resource) {
    when (state) {
      is SuccessResource -> {
        findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
        // Success data must be an AccountConfiguration; any other type throws ClassCastException
        // here.
        val config = state.data as AccountConfiguration
        showSettingsFragment(config.canDeleteAccount)
      }
      is Failure -> {
        findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
      }
      is ErrorResource -> {
        // Only a connection failure gets the network message; every other exception gets the
        // generic one, and the activity closes in all cases.
        when (state.exception) {
          is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
          is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
          else -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        }
        finish()
      }
      else -> Unit
    }
  }

  private fun showSettingsFragment(canDeleteAccount: Boolean) {

    // Skips the transaction when a fragment with this tag is already attached, so a repeated
    // success, for example after recreation, does not replace it.
    if (findSettingsFragment() != null) return

    fragmentManager.beginTransaction()
      .replace(
        R.id.settingsFragmentContainer,
        AccountSettingsFragment.newInstance(canDeleteAccount),
        FRAGMENT_SETTINGS
      )
      .commit()
  }

  companion object {

    private const val FRAGMENT_SETTINGS: String = "settingsFragment"

    fun launch(fragment: Fragment) {
      // Does nothing when the fragment is not attached to an activity.
      fragment.activity?.let { activity ->
        AnkoInternals.internalStartActivity(activity, SettingsActivity::class.java, arrayOf())
      }
    }
  }
}
