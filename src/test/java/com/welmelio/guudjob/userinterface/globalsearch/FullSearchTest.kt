/*
 * Tests the full searches reached from the global search's section footers. openFromFooter
 * launches the global search as Home does, optionally submits a query, taps one section's footer
 * and returns the intent it started. Each test builds the full search from that intent and checks
 * its results or its message. Location permission is granted before every test, and the same
 * breadth-first walk as in the global search test finds the SearchView.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.usersearch2.UserSearchFragment.SearchMode
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
import com.welmelio.guudjob.userinterface.globalsearch.twitter.FullTwitterSearchActivity
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.waitFor

/**
 * The full searches (J33), opened from the global search's sections' footers as a user taps them: the
 * query typed in the global search is searched again, and a result opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class FullSearchTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Granted before each test builds any screen, so no search stops at a location prompt.
     */
    @Before
    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Finds the results list and lays it out on each call, so view holders exist for the rows read
     * after it.
     */
    private fun Activity.results() = findViewById<RecyclerView>(R.id.searchResults).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    /**
     * Fails with a NullPointerException if no holder is laid out at that position.
     */
    private fun Activity.row(position: Int) = results().findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Breadth-first over the window's views: the head of the queue is removed and its children
     * added until the head is a SearchView. If there is none, the queue empties and first() throws
     * NoSuchElementException.
     */
    private fun Activity.searchView(): SearchView {
        val views = mutableListOf<View>(window.decorView)
        while (views.first() !is SearchView) views.removeAt(0).let { if (it is ViewGroup) (0 until it.childCount).forEach { i -> views.add(it.getChildAt(i)) } }
        return views.first() as SearchView
    }

    /** The global search as Home's search button opens it, with the query typed; a tap on the section's footer. */
    private fun openFromFooter(section: Int, query: String?): Intent {
        // A bare Activity stands in for Home; the intent it starts is the one the global search is
        // built from.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalSearchActivity.Launcher.launch(home, SearchMode.GLOBAL)
        val search = Robolectric.buildActivity(GlobalSearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // A lambda, so the footer is looked up again on every poll instead of once.
        val footer = { search.findViewById<ViewGroup>(section).findViewById<View>(R.id.summaryTextView) }
        // The safe call covers polls made before the section has a footer.
        waitFor { footer()?.isShown == true }
        // A null query leaves the initial results. Otherwise the query is submitted, and the test
        // waits for the footer to show again before tapping it.
        query?.let {
            search.searchView().setQuery(it, true)
            waitFor { footer().isShown }
        }
        footer().performClick()
        return shadowOf(search).nextStartedActivity
    }

    @Test
    fun aColleagueFoundByNameOpensTheirProfile() {
        val intent = openFromFooter(R.id.globalSearchUsers, "Bob")
        val search = Robolectric.buildActivity(UserFullSearchActivity::class.java, intent).setup().get()
        waitFor { search.results().adapter?.itemCount == 1 }
        assertEquals("Bob Lopez", search.row(0).findViewById<TextView>(R.id.nameTextView).text.toString())

        search.row(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, started.component?.className)
        // The profile opened is user "2".
        assertEquals("2", started.getStringExtra("userId"))
    }

    @Test
    fun aCompanyFoundByNameOpensItsPage() {
        // A lowercase query finds the company whose name is capitalized.
        val intent = openFromFooter(R.id.globalSearchCompanies, "globex")
        val search = Robolectric.buildActivity(CompanyFullSearchActivity::class.java, intent).setup().get()
        waitFor { search.results().adapter?.itemCount == 1 }
        assertEquals("Globex Barcelona", search.row(0).findViewById<TextView>(R.id.companyName).text.toString())

        search.row(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(CompanyRouterActivity::class.java.name, started.component?.className)
    }

    @Test
    fun theTwitterSearchSaysItNeedsATwitterSignIn() {
        // No query is typed in the global search; the query is typed in the full search itself
        // below.
        val intent = openFromFooter(R.id.globalSearchTwitter, null)
        val search = Robolectric.buildActivity(FullTwitterSearchActivity::class.java, intent).setup().get()
        search.searchView().setQuery("acme", true)
        // Polls until the message text has been filled.
        waitFor { search.findViewById<TextView>(R.id.messageText).text.isNotEmpty() }
        assertEquals(search.getString(R.string.twitter_search_error), search.findViewById<TextView>(R.id.messageText).text.toString())
        // The full search offers no footer of its own.
        assertEquals(View.GONE, search.findViewById<View>(R.id.summaryTextView).visibility)
    }
}
