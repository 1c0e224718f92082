/*
 * Hosts a user search screen whose results live in a SearchResultsFragment declared in the layout.
 * Launch arguments choose the SearchMode, which defaults to GLOBAL. The premium flag is read from
 * the session once and decides the search hint and whether the group-acknowledgement menu item can
 * appear. Queries submitted in the toolbar SearchView go through GlobalQueryListener to the
 * results fragment, view-model state drives the menu item's visibility, and location permission is
 * requested through a PermissionRequest whose result callback this activity forwards.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement.CreateGroupAcknowledgementActivity
import app.extensions.observeWith
import app.globalsearch.GlobalSearchPresenter
import app.globalsearch.GlobalSearchViewModel
import org.jetbrains.anko.internals.AnkoInternals
import permission.PermissionRequest
import app.resources2.ResourceIds
import session.AppSession
import app.usersearch2.UserSearchFragment.SearchMode

class GlobalSearchActivity : AppCompatActivity(), SearchResultsFragment.Listener {

    private val viewModelLazy = lazy { ViewModelProviders.of(this).get(GlobalSearchViewModel::class.java) }
    private val searchActionsLazy = lazy { GlobalSearchPresenter(this, this) }
    private val permissionRequestLazy = lazy {
        PermissionRequest(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.explanation_location_permission)
        )
    }
    /**
     * For example, createIntent puts no mode extra, so an activity started from it searches in
     * GLOBAL mode, while launch(caller, mode) stores mode for this read.
     */
    private val searchModeLazy = lazy {
        (intent.getSerializableExtra(SEARCH_MODE_KEY) ?: SearchMode.GLOBAL) as SearchMode
    }
    /**
     * The cast throws if the layout has no SearchResultsFragment at this id.
     */
    private val searchResultsFragmentLazy = lazy {
        supportFragmentManager.findFragmentById(R.id.searchResultsFragment) as SearchResultsFragment
    }
    /**
     * Read once per activity instance, so a change in premium status is seen only after the
     * activity is recreated.
     */
    private val premiumLazy = lazy {
        AppSession.getInstance()
            .isPremium(this)
    }
    private val expandListenerLazy = lazy { ExpandListener(this) }
    private val queryListenerLazy = lazy { GlobalQueryListener(this) }

    private val viewModel: GlobalSearchViewModel by viewModelLazy
    val searchActions: GlobalSearchPresenter by searchActionsLazy
    private val locationPermission: PermissionRequest by permissionRequestLazy
    override val searchMode: SearchMode by searchModeLazy
    private val searchResultsFragment: SearchResultsFragment by searchResultsFragmentLazy
    private val expandListener: ExpandListener by expandListenerLazy
    private val queryListener: GlobalQueryListener by queryListenerLazy

    private var searchMenuItem: MenuItem? = null
    private var acknowledgementMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    private var pendingQuery: String? = null
    private val isPremiumUser: Boolean
        get() = premiumLazy.value

    override val isGuestMode: Boolean
        get() = isPremiumUser

    override val permissionRequester: PermissionRequest
        get() = locationPermission

    /**
     * Unless the user's location preference and the app-wide feature flag are both set, the
     * results fragment is told there is no location.
     */
    fun onUserLoaded(user: User) {
        if (user.isAskLocation && Guudjob.isLocationFeatureEnabled()) {
            locationPermission.request()
        } else {
            searchResultsFragment.setLocation(null)
        }
    }

    private fun updateAcknowledgementVisibility(canCreateGroupAck: Boolean) {
        // State that arrives before the menu has been created is applied when the menu is. The item
        // is shown only to premium users who may create a group acknowledgement.
        acknowledgementMenuItem?.setVisible(isPremiumUser && canCreateGroupAck)
    }

    private fun getSearchHint(): String {
        return getString(
            if (isPremiumUser) {
                R.string.full_search_hint_premium
            } else {
                R.string.full_search_hint
            }
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSearchView(searchView: SearchView) {
        searchView.setQueryHint(getSearchHint())
        pendingQuery?.let { query ->
            searchView.setQuery(query, false)
        }
        searchView.setOnQueryTextListener(queryListener)
        // Leaves the expanded field without focus once setup is done.
        searchView.clearFocus()
    }

    override fun onSearchError() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_search)

        observeWith(viewModel.state, this) { state ->
            state?.let { updateAcknowledgementVisibility(it) }
        }

        setupToolbar()

        // A recreated activity skips loading; a fresh start loads once.
        if (savedInstanceState == null) {
            searchActions.load()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.global_search, menu)

        acknowledgementMenuItem = menu.findItem(R.id.action_group_acknowledgement)
        // The state observer may already have fired while acknowledgementMenuItem was still null,
        // so the current value is applied here.
        viewModel.state.value?.let { updateAcknowledgementVisibility(it) }

        searchMenuItem = menu.findItem(R.id.action_search)
        searchMenuItem?.expandActionView()
        // The listener is attached after the initial expand, so that first expansion does not
        // reach it.
        searchMenuItem?.setOnActionExpandListener(expandListener)

        // A safe cast: if the action view is not a SearchView, the field stays null and setup is
        // skipped.
        searchView = searchMenuItem?.actionView as? SearchView
        searchView?.let(::setupSearchView)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_group_acknowledgement -> {
                CreateGroupAcknowledgementActivity.launch(this)
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and the grant results are passed on; the permission names are not.
        locationPermission.onRequestPermissionsResult(requestCode, grantResults)
    }

    class GlobalQueryListener(
        private val activity: GlobalSearchActivity
    ) : SearchView.OnQueryTextListener {

        // An empty query is submitted as null.
        override fun onQueryTextSubmit(query: String): Boolean {
            activity.searchResultsFragment.onQueryTextSubmit(query.ifEmpty { null })
            activity.searchView?.clearFocus()
            // Returning true marks the submit as handled by this listener.
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Returning false lets SearchView apply its default handling to text changes.
            return false
        }
    }

    /**
     * The mode given to launch is stored under SEARCH_MODE_KEY and read back by searchModeLazy.
     */
    companion object Launcher {
        private const val SEARCH_MODE_KEY = "user_search_mode"

        fun launch(
            caller: Activity,
            mode: SearchMode = SearchMode.GLOBAL
        ) {
            AnkoInternals.internalStartActivity(
                caller,
                GlobalSearchActivity::class.java,
                arrayOf(SEARCH_MODE_KEY to mode)
            )
        }

        /**
         * No mode extra is set, so the activity falls back to GLOBAL.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GlobalSearchActivity::class.java)
        }
    }
}
