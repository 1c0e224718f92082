/*
 * Hosts a single full-search fragment that a subclass builds from the intent's initial query and
 * search mode, and finishes when that fragment asks to be dismissed. The fragment is added once
 * under a fixed tag. The dismiss link is set on creation, cleared while paused and restored on
 * resume, so a collapse that arrives while paused does not finish the activity.
 */
package app.search2

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.resources2.ResourceIds
import app.usersearch2.UserSearchFragment.SearchMode
import com.welmelio.guudjob.R

/**
 * An Activity for displaying full search.
 */
abstract class FullSearchActivity : AppCompatActivity(),
    FullSearchFragment.SearchDismissListener {

    companion object {

    }

    private val initialQueryProvider: String? by lazy {
        intent.getStringExtra("initialQuery")
    }

    private val initialQuery: String? get() = initialQueryProvider

    private val searchModeProvider: SearchMode by lazy {
        // A missing extra, or one of the wrong type, falls back to GLOBAL.
        intent.getSerializableExtra("searchMode") as? SearchMode ?: SearchMode.GLOBAL
    }

    private val searchMode: SearchMode get() = searchModeProvider

    private fun createFullSearchFragment(query: String?) =
            createSearchFragment(query, searchMode).also {
                it.setDismissListener(this)
            }

    private fun findSearchFragment() =
            supportFragmentManager.findFragmentByTag("fullSearchFragment") as? FullSearchFragment<*>

    protected abstract fun createSearchFragment(query: String?, searchMode: SearchMode): FullSearchFragment<*>

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showSearchFragment(query: String?) {
        // After recreation the fragment manager restores the tagged fragment, so a second one is
        // not added over it.
        if (findSearchFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, createFullSearchFragment(query), "fullSearchFragment")
                .commit()
        }
    }

    override fun dismiss() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_search)
        setupToolbar()
        showSearchFragment(initialQuery)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        findSearchFragment()?.setDismissListener(null)
    }

    override fun onResume() {
        super.onResume()
        // This also reattaches the listener to a fragment restored after recreation, which
        // showSearchFragment skips.
        findSearchFragment()?.setDismissListener(this)
    }

}
