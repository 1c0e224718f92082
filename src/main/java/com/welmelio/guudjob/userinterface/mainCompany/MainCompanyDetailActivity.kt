/*
 * Shows the companies that belong to one main company and can also host the side menu drawer. The
 * company id comes from the launch intent and is handed to a view model. onCreate sets up the
 * toolbar, the list and an observer on the view model's live data. Each result first switches the
 * visible views by its loading status and then fills the title and the list. A result with exactly
 * one company opens that company straight away. When showSideMenu is set, one cached drawer toggle
 * and the side menu listener are attached in onResume and detached in onPause.
 */
package com.welmelio.guudjob.userinterface.mainCompany

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.company.SimpleCompanyAdapter
import app.profile.MainCompanyViewModel
import app.timeline2.RankingClickListener
import app.util.Navigator
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeMenuListener
import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment
import decoration.ItemSpacingDecoration
import intents.IntentHelper
import kotlinx.android.synthetic.main.activity_main_company_detail.*
import state.LoadingStatus
import app.results.RankingResult

class MainCompanyDetailActivity : AppCompatActivity(), RankingClickListener, SideMenuFragment.MenuListener {

    companion object {

        /**
         * Only builds the intent. A null id is accepted here, but the lazy mainCompanyId then
         * throws on first access.
         */
        fun createIntent(context: Context, mainCompanyId: String?): Intent {
            return Intent(context, MainCompanyDetailActivity::class.java)
                .putExtra("mainCompanyId", mainCompanyId)
        }

        fun startActivity(activity: AppCompatActivity, mainCompanyId: String){
            IntentHelper.startActivity(activity, MainCompanyDetailActivity::class.java, arrayOf("mainCompanyId" to mainCompanyId))
        }

        /**
         * Does nothing when the fragment is not attached to an activity. showSideMenu decides
         * whether the side menu fragment and drawer toggle are set up.
         */
        fun startActivityFromFragment(fragment: Fragment, mainCompanyId: String, showSideMenu: Boolean = false){
            fragment.activity?.let {
                IntentHelper.startActivity(it, MainCompanyDetailActivity::class.java, arrayOf("mainCompanyId" to mainCompanyId, "showSideMenu" to showSideMenu))
            }
        }
    }

    /**
     * Read on first access, which happens when viewModel is first built. A missing extra throws,
     * so the launch must put "mainCompanyId".
     */
    private val mainCompanyId: String by lazy {
        intent.getStringExtra("mainCompanyId") ?: throw RuntimeException("Missing Main company id")
    }

    private val showSideMenu: Boolean by lazy {
        intent.getBooleanExtra("showSideMenu", false)
    }

    /**
     * The provider returns the same view model for this activity across configuration changes. Its
     * id is assigned again on the first access in each new activity instance.
     */
    private val viewModel: MainCompanyViewModel by lazy {
        ViewModelProviders.of(this).get(MainCompanyViewModel::class.java).apply {
            mainCompanyId = this@MainCompanyDetailActivity.mainCompanyId
        }
    }

    /**
     * Null until drawerToggle() first builds it. It is reset in onDestroy so a new instance gets a
     * fresh toggle.
     */
    private var toggle: ActionBarDrawerToggle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_company_detail)
        setupToolbar()
        setupRecycler()
        // Runs after setupRecycler because applyCompany casts the recycler's adapter to
        // SimpleCompanyAdapter.
        observeResult()
        if (showSideMenu) {
            addSideMenuFragment()
            setupDrawer()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Syncing after state restore makes the toolbar icon match whether the drawer is open or
     * closed.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (showSideMenu) {
            drawerToggle().syncState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        toggle = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (showSideMenu) {
            drawerToggle().onConfigurationChanged(newConfig)
        }
    }

    /**
     * Items are cast to Company, so any other item type throws ClassCastException.
     */
    override fun onItemClick(item: Any) {
        openCompany(item as Company)
    }

    fun openCompany(item: Company) {
        // A company with a null id is ignored.
        item.id?.let {
            CompanyRouterActivity.startActivity(this, it)
        }
    }

    /**
     * With the side menu shown, the first back press closes an open drawer and is consumed. Only a
     * press with the drawer closed goes back.
     */
    override fun onBackPressed() {
        if (showSideMenu) {
            drawerLayout?.run {
                if (isDrawerOpen(GravityCompat.START)) {
                    closeDrawer(GravityCompat.START)
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // onPause hides the spinner, and onResume shows it again if the result is still LOADING.
        progressBar.visibility = View.GONE
        if (showSideMenu) {
            // Detaching here is paired with attaching in onResume, so a paused activity gets no
            // drawer or menu callbacks.
            drawerLayout.removeDrawerListener(drawerToggle())
            setSideMenuListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.resultLiveData.value?.status == LoadingStatus.LOADING) {
            showLoading()
        }
        if (showSideMenu) {
            drawerLayout.addDrawerListener(drawerToggle())
            setSideMenuListener(this)
            // The side menu is reloaded on every resume.
            findSideMenuFragment()?.reloadMenu()
        }
    }


    /**
     * Any menu selection only closes the drawer and syncs the icon. The item and params are not
     * used.
     */
    override fun onNavigationItem(
        item: HomeMenuListener.MenuSection,
        params: Bundle?
    ) {
        drawerLayout?.closeDrawer(GravityCompat.START)
        toggle?.syncState()
    }

    override fun onBadgeCountChanged(unreadNotifications: Int) {
        updateNavigationIcon(unreadNotifications)
    }

    private fun showGenericError() {
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.GONE
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).apply {
            show()
        }
        // An error ends the screen after the toast.
        finish()
    }

    private fun showList() {
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    private fun showLoading() {
        progressBar.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun setupDrawer() {
        drawerLayout.addDrawerListener(drawerToggle())
    }

    private fun setupRecycler() {
        recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainCompanyDetailActivity)
            addItemDecoration(ItemSpacingDecoration(spacing = 0))
            adapter = SimpleCompanyAdapter().also {
                it.listener = this@MainCompanyDetailActivity
            }
        }
    }

    private fun addSideMenuFragment() {
        // The tag lookup stops a second menu fragment being added when the fragment manager has
        // restored the first one. The tag must match findSideMenuFragment.
        if (findSideMenuFragment() == null) {
            val fragment = SideMenuFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.main_activity_side_menu_fragment_container, fragment!!, "sideMenuFragment")
                .commit()
        }
    }

    private fun setSideMenuListener(listener: SideMenuFragment.MenuListener?) {
        findSideMenuFragment()?.setListener(listener)
    }

    /**
     * For example, a count of 3 picks the first id, and a count of 0 or below picks the second.
     */
    private fun updateNavigationIcon(unreadNotifications: Int) {
        // drawable resource ids; a different icon is shown while there are unread notifications
        toolbar.setNavigationIcon(
            if (unreadNotifications > 0) 2131231085 else 2131231084
        )
    }

    private fun observeResult() {
        viewModel.resultLiveData.observe(this, Observer {
            // Null values from the live data are skipped.
            it?.let {applyResult(it) }
        })
    }

    /**
     * Status is applied before data. For example, LOAD_SUCCESS makes the list visible and is then
     * followed by filling it. On a failure status the activity finishes, but any data in the
     * result is still applied.
     */
    private fun applyResult(result: RankingResult) {
        handleStatus(result.status)
        result.getData<MainCompany>()?.let {
            applyCompany(it)
        }
    }

    private fun applyCompany(mainCompany: MainCompany) {
        supportActionBar?.title = mainCompany.name
        companyAdapter().items = mainCompany.companies
        // With exactly one company the list is still filled, and the company is opened on top of
        // this activity.
        if (mainCompany.companies.size == 1) {
            openCompany(mainCompany.companies.first())
        }
    }

    private fun handleStatus(status: LoadingStatus) {
        // The else branch covers any LoadingStatus value not listed here.
        when (status) {
            LoadingStatus.LOADING -> showLoading()
            LoadingStatus.LOAD_SUCCESS ->  showList()
            LoadingStatus.LOAD_FAILURE -> showGenericError()
            LoadingStatus.LOAD_CONNECTION_FAILURE -> showNetworkError()
            LoadingStatus.AUTHENTICATION_FAILURE -> openAuthentication()
            else -> showGenericError()
        }
    }

    private fun companyAdapter(): SimpleCompanyAdapter {
        // The cast holds only after setupRecycler has installed the adapter.
        return recyclerView.adapter as SimpleCompanyAdapter
    }

    private fun drawerToggle(): ActionBarDrawerToggle {
        // Returns the cached toggle, or else builds one and caches it. Adding and removing the
        // drawer listener must use the same instance, or removeDrawerListener would not match.
        return toggle ?: ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.home_drawer_open,
            R.string.home_drawer_close
        )
            .also {
                toggle = it
            }
    }

    private fun findSideMenuFragment(): SideMenuFragment? {
        return supportFragmentManager.findFragmentByTag("sideMenuFragment") as SideMenuFragment?
    }

    private fun openAuthentication() {
        // Hides both views but, unlike the error paths, does not finish the activity.
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.GONE
        Navigator.openAuthentication(this)
    }

    private fun showNetworkError() {
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.GONE
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).apply {
            show()
        }
        finish()
    }

}
