/*
 * Hosts a single Twitter search fragment full screen and feeds it queries typed into a toolbar
 * search view. onCreate sets the layout, installs the toolbar as action bar and adds the fragment
 * under a fixed tag unless one is already there. onCreateOptionsMenu then expands the search item
 * and wires its listeners. A submitted query goes to whichever fragment is found under that tag,
 * and collapsing the search item ends the activity.
 */
package com.welmelio.guudjob.userinterface.globalsearch.twitter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import org.jetbrains.anko.internals.AnkoInternals
import twittersearch.TwitterSearchFragment

/**
 * Full screen Twitter search, showing a [TwitterSearchFragment] driven by the search view of the toolbar.
 */
class FullTwitterSearchActivity : AppCompatActivity() {

    companion object TwitterSearchLauncher {

        /**
         * Launch a full Twitter search activity
         *
         * @param triggerer a [Fragment] triggering the launch of the activity
         */
        fun launch(triggerer: Fragment) {
            // If the fragment is not attached its activity is null and the launch is skipped
            // silently; no extras are passed.
            triggerer
                .activity
                ?.let { activity ->
                    AnkoInternals.internalStartActivity(activity, FullTwitterSearchActivity::class.java, arrayOf<Pair<String, Any?>>())
                }
            }
    }

    /**
     * Returning true from submit marks the query as handled, and if no fragment is found under the
     * tag the query is dropped. Returning false on change keeps the search view's default
     * behaviour, so typing alone never starts a search.
     */
    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            findSearchFragment()?.search(query)

            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            return false
        }
    }

    private val collapseListener = object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            // Collapsing the search field closes the whole screen; returning false keeps the field
            // from collapsing while the activity finishes.
            finish()
            return false
        }
    }

    /**
     * Uses the same tag that showSearchFragment adds the fragment under; the safe cast yields null
     * when nothing is found or the tagged fragment has another type.
     */
    private fun findSearchFragment(): TwitterSearchFragment? {
        return supportFragmentManager.findFragmentByTag("twitterSearchFragment") as? TwitterSearchFragment
    }

    private fun configureSearchView(searchView: SearchView) {
        searchView.queryHint = this@FullTwitterSearchActivity.getString(R.string.full_twitter_search_hint)
        searchView.setOnQueryTextListener(queryListener)
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupSearchMenuItem(searchMenuItem: MenuItem) {
        // The item is expanded before the listener is attached, so this first expansion never
        // reaches collapseListener and the screen opens with the search field already shown.
        searchMenuItem.expandActionView()
        searchMenuItem.setOnActionExpandListener(collapseListener)
        val searchView = searchMenuItem.actionView as SearchView
        configureSearchView(searchView)
    }

    private fun showSearchFragment() {
        // After a configuration change the fragment manager restores the earlier fragment under
        // the tag, so a new one is only added when none exists and no second copy is stacked.
        findSearchFragment() ?: run {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Put a new search fragment into its container
            fragmentTransaction.replace(
                R.id.fullTwitterSearchContainer,
                TwitterSearchFragment.newInstance(),
                "twitterSearchFragment"
            )
            fragmentTransaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_twitter_search)
        setupToolbar()
        showSearchFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.twitter_full_search, menu)

        val searchMenuItem = menu.findItem(R.id.action_search)
        // Without a search item in the menu no search view is wired and no query can be entered.
        searchMenuItem?.let { item -> setupSearchMenuItem(item) }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar acts like back instead of opening a parent screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
