/*
 * Shows one company's detail screen from the company id and auto-rate flag in the launching
 * intent. The CompanyViewModel receives that id on first access in onCreate, and its LiveData
 * drive the screen. A company fills the header and toolbar title. A configuration sets the
 * instructions menu entry and picks the content fragment for the shared container. An error kind
 * either opens authentication or shows a toast and closes the screen, and null emissions on any
 * stream are ignored.
 */
package com.welmelio.guudjob.userinterface.company.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.zendalor.CompanyFragment
import app.quadalor.QuadaLorFragment
import app.profile.CompanyViewModel
import app.profile.CompanyViewModel.ErrorKind
import app.resources2.ResourceIds
import app.util.Navigator
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import analytics.Analytics
import browser.openUrl
import intents.IntentHelper

class CompanyDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Launches this screen with the two extras that companyId and autoRate read back, so these
         * key strings must match those lookups.
         */
        fun start(activity: AppCompatActivity, companyId: String, autoRate: Boolean) {
            IntentHelper.startActivity(
                activity,
                CompanyDetailActivity::class.java,
                "companyId" to companyId,
                "autoRate" to autoRate
            )
        }
    }

    private val companyId by lazy {
        // Resolved lazily on first use; an intent without the extra makes that first access throw
        // instead of continuing with a null id.
        intent.getStringExtra("companyId") ?: throw RuntimeException("Missing Extra company id")
    }

    private val autoRate by lazy {
        intent.getBooleanExtra("autoRate", false)
    }

    private val viewModel by lazy {
        // The id is copied into the view model when this lazy block first runs for an activity
        // instance, including after recreation, so it is set before the observers in onCreate
        // subscribe.
        ViewModelProviders.of(this)[CompanyViewModel::class.java].apply {
            companyId = this@CompanyDetailActivity.companyId
        }
    }

    /**
     * Null hides the instructions menu entry; it holds the URL from the latest configuration.
     */
    private var instructionsUrl: String? = null

    private val tracker = Analytics()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_company_detail)

        setupToolbar()
        viewModel.company.observe(this, Observer { handleCompany(it) })
        viewModel.configuration.observe(this, Observer { handleConfiguration(it) })

        viewModel.errorState.observe(this, Observer { handleErrorEvent(it) })

        // Tracking runs only on first creation, not when the activity is rebuilt from saved state,
        // such as after rotation.
        if (savedInstanceState == null) {
            tracker.track()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.company_detail, menu)
        // Read each time the menu is built; applyConfiguration calls invalidateOptionsMenu so this
        // runs again after instructionsUrl changes.
        menu.findItem(R.id.action_instructions).isVisible = instructionsUrl != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_instructions -> {
                // With no URL the tap is still reported as handled and does nothing.
                instructionsUrl?.let {
                    openUrl(it)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun handleCompany(company: Company?) {
        company ?: return
        updateHeader(company)
    }

    private fun handleConfiguration(configuration: CompanyDetailConfiguration?) {
        configuration ?: return
        applyConfiguration(configuration)
    }

    private fun handleErrorEvent(errorKind: ErrorKind?) {
        if (errorKind == null) return
        handleError(errorKind)
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))

        supportActionBar?.apply {
            // The title stays blank until updateHeader puts the company name in.
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun showQuadaLorFragment(company: Company) {
        // Skips the transaction when the tagged fragment already exists, so repeated configuration
        // emissions or a recreated activity keep the existing instance.
        if (findQuadaLorFragment() != null) return

        supportFragmentManager.beginTransaction()
            .replace(R.id.companyDetailContentFragment, createQuadaLorFragment(company), "quadaLorFragment")
            .commit()
    }

    private fun showProfilesFragment(company: Company, canPerformOpenRating: Boolean) {
        if (findProfilesFragment() != null) return

        supportFragmentManager.beginTransaction()
            .replace(R.id.companyDetailContentFragment, createProfilesFragment(company, canPerformOpenRating), "profilesFragment")
            .commit()
    }

    private fun updateHeader(company: Company) {
        findViewById<CompanyHeaderView>(ResourceIds.companyHeaderView).setCompany(company)
        supportActionBar?.title = company.name
    }

    private fun applyConfiguration(configuration: CompanyDetailConfiguration) {
        instructionsUrl = configuration.instructionsUrl
        // Forces onCreateOptionsMenu to run again so the entry's visibility follows the new URL.
        invalidateOptionsMenu()

        // Both fragments use the same container, so a configuration that flips this flag replaces
        // whichever one is shown.
        if (configuration.canShowProfiles) {
            showProfilesFragment(viewModel.company.value!!, configuration.canPerformOpenRating)
        } else {
            showQuadaLorFragment(viewModel.company.value!!)
        }
    }

    private fun handleError(errorKind: ErrorKind) {
        when (errorKind) {
            // Authentication errors hand off to the login flow and leave this screen open; every
            // other handled kind below shows a toast and finishes.
            ErrorKind.AUTHENTICATION_ERROR -> Navigator.openAuthentication(this)
            ErrorKind.NETWORK_ERROR -> showNetworkError()
            ErrorKind.FORBIDDEN_ERROR -> showPermissionDenied()
            // A user that no longer exists gets the same generic message as an unknown error.
            ErrorKind.USER_NO_LONGER_EXISTS_ERROR -> showGenericError()
            ErrorKind.USER_BLOCKED_ERROR -> showUserBlockedError()
            ErrorKind.UNKNOWN_ERROR -> showGenericError()
            else -> Unit
        }
    }

    /**
     * The autoRate flag from the intent reaches only this fragment; the profiles fragment gets the
     * open-rating flag instead.
     */
    private fun createQuadaLorFragment(company: Company) = QuadaLorFragment.newInstance(company, autoRate)

    private fun createProfilesFragment(company: Company, canPerformOpenRating: Boolean) = CompanyFragment.newInstance(company, canPerformOpenRating)

    private fun findQuadaLorFragment() = supportFragmentManager.findFragmentByTag("quadaLorFragment") as? QuadaLorFragment

    private fun findProfilesFragment() = supportFragmentManager.findFragmentByTag("profilesFragment") as? CompanyFragment

    private fun showPermissionDenied() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showUserBlockedError() {
        Toast.makeText(this, R.string.popup_text_user_blocked_error, Toast.LENGTH_LONG).show()
        finish()
    }
}
