/*
 * Shows one department. The toolbar and DepartmentHeaderView are bound from the view model's
 * department. A DepartmentFragment is added once the department configuration arrives.
 * DepartmentDetailViewModel is built from the departmentId extra and exposes department,
 * configuration and error as LiveData, which onCreate observes. The configuration also sets
 * instructionsUrl, which decides whether the instructions menu item is shown and what it opens.
 * Any reported error goes either to the authentication handler or to a toast followed by finish().
 */
package com.welmelio.guudjob.userinterface.department.detail

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import departmentdetail.DepartmentDetailViewModel
import departmentdetail.DepartmentDetailViewModel.ErrorType
import departmentdetail.DepartmentDetailViewModel.ErrorType.*
import departmentdetail.DepartmentDetailViewModelFactory
import app.zendalor.DepartmentFragment
import app.util.Navigator
import org.jetbrains.anko.browse
import org.jetbrains.anko.startActivity
import app.resources2.ResourceIds

class DepartmentDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Only departmentId is set, so subsectionId is null in the activity started from this
         * intent.
         */
        fun createIntent(context: Context, departmentId: String): Intent =
            Intent(context, DepartmentDetailActivity::class.java)
                .putExtra("departmentId", departmentId)

        fun startActivity(activity: Activity, departmentId: String, subsectionId: String? = null) {
            activity.startActivity<DepartmentDetailActivity>(
                "departmentId" to departmentId,
                "subsectionId" to subsectionId
            )
        }

        /**
         * Unlike startActivity, this builds the Intent itself and starts it through the fragment
         * rather than through an Activity.
         */
        fun startActivityFromFragment(fragment: Fragment, departmentId: String, subsectionId: String? = null) {
            val context = fragment.context
            val intent = Intent(context, DepartmentDetailActivity::class.java)
                .putExtra("departmentId", departmentId)
                .putExtra("subsectionId", subsectionId)

            fragment.startActivity(intent)
        }
    }

    private val departmentId: String by lazy {
        // Throws NullPointerException on first access if the extra is missing. The view model
        // factory is the first to read it, from onCreate.
        intent.getStringExtra("departmentId")!!
    }

    private val subsectionId: String? by lazy {
        intent.getStringExtra("subsectionId")
    }

    /**
     * Only trackScreenView is called on it, from onCreate, and only on a fresh start.
     */
    private val loader = Analytics()

    /**
     * ViewModelProvider returns the same instance across configuration changes, so the factory
     * built with departmentId is used only when no view model exists yet.
     */
    private val viewModel: DepartmentDetailViewModel by lazy {
        ViewModelProvider(
            this,
            DepartmentDetailViewModelFactory(departmentId)
        ).get(DepartmentDetailViewModel::class.java)
    }

    /**
     * Stays null until a configuration arrives. While it is null the instructions menu item stays
     * hidden.
     */
    private var instructionsUrl: String? = null

    private fun onErrorChanged(error: ErrorType?) {
        if (error != null) {
            handleError(error)
        }
    }

    private fun handleError(error: ErrorType) {
        // USER_NO_LONGER_EXISTS shows the same generic message as UNKNOWN_ERROR. Every branch
        // except AUTHENTICATION_ERROR ends with finish().
        when (error) {
            AUTHENTICATION_ERROR -> Navigator.handleAuthenticationError(this)
            FORBIDDEN_ERROR -> showPermissionDeniedError()
            NETWORK_ERROR -> showNetworkError()
            UNKNOWN_ERROR -> showGenericError()
            USER_NO_LONGER_EXISTS -> showGenericError()
            USER_BLOCKED_ERROR -> showUserBlockedError()
        }
    }

    private fun showPermissionDeniedError() {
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

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ResourceIds.departmentDetailToolbar)
        setSupportActionBar(toolbar)
        // The title stays blank until bindDepartment replaces it with the department name.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun createMainFragment(company: Company, canPerformOpenRating: Boolean) = DepartmentFragment.newInstance(
        company = company,
        departmentId = departmentId,
        canCreateOpenRating = canPerformOpenRating,
        subsectionId
    )

    private fun findMainFragment(): DepartmentFragment? =
        supportFragmentManager.findFragmentByTag("mainFragment") as? DepartmentFragment

    private fun showMainFragment(company: Company, canPerformOpenRating: Boolean) {
        // The tag check keeps a single DepartmentFragment when a configuration is delivered again,
        // for example to a recreated activity whose fragment was restored.
        if (findMainFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
            .add(R.id.mainFragmentContainer, createMainFragment(company, canPerformOpenRating), "mainFragment")
            .commit()
    }

    private fun onConfigurationLoaded(configuration: DepartmentDetailConfiguration) {
        instructionsUrl = configuration.instructionsUrl

        // Makes the system call onCreateOptionsMenu again, so the instructions item matches the
        // new URL.
        invalidateOptionsMenu()

        // Requires the department and its company to be loaded before the configuration is
        // handled. If either is null, this throws.
        val department = viewModel.department.value!!
        val company = department.company!!

        showMainFragment(company, configuration.canPerformOpenRating)
    }

    private fun bindDepartment(department: Department) {
        findViewById<DepartmentHeaderView>(ResourceIds.departmentDetailHeader).setDepartment(department)
        supportActionBar?.title = department.name
    }

    private fun onDepartmentChanged(department: Department?) {
        if (department != null) {
            bindDepartment(department)
        }
    }

    private fun onConfigurationChanged(configuration: DepartmentDetailConfiguration?) {
        if (configuration != null) {
            onConfigurationLoaded(configuration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_department_detail)

        setupToolbar()
        // The observers follow this activity's lifecycle, and LiveData delivers the current value
        // again when the activity starts, so a recreated activity rebinds the header and the
        // fragment.
        viewModel.department.observe(this) { onDepartmentChanged(it) }
        viewModel.configuration.observe(this) { onConfigurationChanged(it) }
        viewModel.error.observe(this) { onErrorChanged(it) }

        // savedInstanceState is null only on a first start, so a rotation does not count another
        // screen view.
        if (savedInstanceState == null) {
            loader.trackScreenView()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.department_detail, menu)

        // Runs when the menu is first created and again after each invalidateOptionsMenu call.
        menu.findItem(R.id.action_instructions).isVisible = instructionsUrl != null

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The Up arrow acts like Back instead of navigating to a parent screen.
            onBackPressed()
            true
        }

        R.id.action_instructions -> {
            // Anko's browse opens the URL with a view intent. Nothing happens if instructionsUrl
            // is still null.
            instructionsUrl?.let { browse(it) }
            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
