/*
 * Tests the global search against the fake backend. Most tests open it with Launcher.launch from a
 * bare activity, as Home's search button does; the group recognition test goes through the real
 * HomeActivity. Helper extensions find a section by id, lay out its results list and read the row
 * texts, and awaitSections waits until both the people and company sections have rows. Some tests
 * change the backend's stored user or main company before opening, which turns on the location
 * prompt or switches off the Twitter section. The location tests either grant the permission up
 * front or answer the prompt with a denial.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.usersearch2.UserSearchFragment.SearchMode
import backend.stored
import backend.storedMainCompany
import com.google.android.material.tabs.TabLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.home.nextStarted
import com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement.CreateGroupAcknowledgementActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The global search (J32), opened as Home's search button opens it: each section lists its first
 * results, a query typed in the toolbar searches them all, and a result opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchActivityTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The bare activity's started intent is the launch intent, and the search is built from it.
     */
    private fun open(): GlobalSearchActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalSearchActivity.Launcher.launch(home, SearchMode.GLOBAL)
        return Robolectric.buildActivity(GlobalSearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Breadth-first over the window's views until the head of the queue is a SearchView. If none
     * is found, first() on the emptied queue throws.
     */
    private fun Activity.searchView(): SearchView {
        val views = mutableListOf<View>(window.decorView)
        while (views.first() !is SearchView) views.removeAt(0).let { if (it is ViewGroup) (0 until it.childCount).forEach { i -> views.add(it.getChildAt(i)) } }
        return views.first() as SearchView
    }

    /**
     * A section is found by its container id; the rows inside it are read with the helpers below.
     */
    private fun Activity.section(id: Int) = findViewById<ViewGroup>(id)

    /**
     * Null when the section has no results list. Otherwise it is laid out on each call so its
     * holders can be read.
     */
    private fun Activity.rows(section: Int) = section(section).findViewById<RecyclerView>(R.id.searchResults)
        ?.apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    private fun Activity.row(section: Int, position: Int) = rows(section)!!.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Reads one text view from every row in the adapter, returning an empty list while the section
     * has no adapter.
     */
    private fun Activity.names(section: Int, id: Int) = (0 until (rows(section)?.adapter?.itemCount ?: 0)).map {
        row(section, it).findViewById<TextView>(id).text.toString()
    }

    /**
     * Both sections must list at least one row before a test goes on.
     */
    private fun Activity.awaitSections() = waitFor { names(R.id.globalSearchUsers, R.id.nameTextView).isNotEmpty() && names(R.id.globalSearchCompanies, R.id.companyName).isNotEmpty() }

    @Test
    fun aQueryTypedFindsColleaguesAndCompaniesThatOpenTheirPages() {
        val search = open()
        search.awaitSections()
        // The Twitter section is filled while the company leaves the module on.
        assertTrue(search.section(R.id.globalSearchTwitter).childCount > 0)

        search.searchView().setQuery("Bob", true)
        waitFor { search.names(R.id.globalSearchUsers, R.id.nameTextView) == listOf("Bob Lopez") }
        search.row(R.id.globalSearchUsers, 0).performClick()
        val user = shadowOf(search).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, user.component?.className)
        assertEquals("2", user.getStringExtra("userId"))
        // The section's footer opens the full search with the query typed.
        search.section(R.id.globalSearchUsers).findViewById<View>(R.id.summaryTextView).performClick()
        val full = shadowOf(search).nextStartedActivity
        assertEquals(UserFullSearchActivity::class.java.name, full.component?.className)
        // The footer passes the submitted query in "initialQuery".
        assertEquals("Bob", full.getStringExtra("initialQuery"))

        // The new query replaces the previous one in every section.
        search.searchView().setQuery("globex", true)
        waitFor { search.names(R.id.globalSearchCompanies, R.id.companyName) == listOf("Globex Barcelona") }
        search.row(R.id.globalSearchCompanies, 0).performClick()
        assertEquals(CompanyRouterActivity::class.java.name, shadowOf(search).nextStartedActivity.component?.className)
    }

    @Test
    fun aQueryNobodyMatchesShowsEachSectionsNoResultsMessageWithoutItsFooter() {
        val search = open()
        search.awaitSections()

        search.searchView().setQuery("zzzz", true)
        // Each section is polled separately, since they load independently.
        for (section in listOf(R.id.globalSearchUsers, R.id.globalSearchCompanies)) waitFor {
            search.section(section).findViewById<View>(R.id.noResultsLayout).visibility == View.VISIBLE
        }
        // The people section's no-results title.
        assertEquals("No people found", search.section(R.id.globalSearchUsers).findViewById<View>(R.id.noResultsLayout).findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals(View.GONE, search.section(R.id.globalSearchUsers).findViewById<View>(R.id.summaryTextView).visibility)
        // For companies, the whole results layout is hidden.
        assertEquals(View.GONE, search.section(R.id.globalSearchCompanies).findViewById<View>(R.id.resultsLayout).visibility)
    }

    @Test
    fun aPremiumUserOpensTheGroupRecognitionFromTheSearchMenu() {
        // The real Home screen is used here, not a bare activity, so that its load runs.
        val intent = Intent().setClassName(app, HomeActivity::class.java.name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Home's load keeps Ana's premium status in the session.
        waitFor { home.findViewById<TabLayout>(R.id.home_tabs).tabCount > 0 }
        home.findViewById<View>(R.id.btnSearch).performClick()
        // nextStarted, from the home tests' package, is given the search screen's class name and
        // supplies the intent Home started.
        val search = Robolectric.buildActivity(GlobalSearchActivity::class.java, nextStarted(GlobalSearchActivity::class.java.name)).setup().get()

        val item = search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_group_acknowledgement)
        // The menu item turns visible asynchronously, so it is polled rather than asserted at
        // once.
        waitFor { item.isVisible }
        assertEquals("Group recognition", item.title.toString())
        shadowOf(search).clickMenuItem(R.id.action_group_acknowledgement)
        assertEquals(CreateGroupAcknowledgementActivity::class.java.name, shadowOf(search).nextStartedActivity.component?.className)
    }

    @Test
    fun theTwitterSectionIsLeftOutWhenTheCompanyTurnsItOff() {
        // The flag is changed on the backend's stored main company before the search opens, so the
        // search reads it while loading.
        backend.server.storedMainCompany().addProperty("twitter_module_enabled", false)
        val search = open()
        search.awaitSections()
        // No children means the section was left out, not just left empty.
        assertEquals(0, search.section(R.id.globalSearchTwitter).childCount)
    }

    /**
     * Sets ask_location on user "1" in the backend's stored users and gives the shadowed
     * LocationManager a last known GPS fix.
     */
    private fun askForLocation() {
        backend.server.stored("users").first { it["id"].asString == "1" }.addProperty("ask_location", true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.4168; longitude = -3.7038 })
    }

    /**
     * The visibility of the distance container in each company row.
     */
    private fun Activity.distances() = (0 until rows(R.id.globalSearchCompanies)!!.adapter!!.itemCount).map {
        row(R.id.globalSearchCompanies, it).findViewById<View>(R.id.distanceContainer).visibility
    }

    @Test
    fun aLocationTheUserGrantsGivesTheCompaniesTheirDistance() {
        askForLocation()
        // The permission is granted before the search opens, so no prompt is needed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val search = open()
        search.awaitSections()
        assertEquals("Acme Madrid", search.names(R.id.globalSearchCompanies, R.id.companyName).first())
        // The first company's row shows its distance.
        assertEquals(View.VISIBLE, search.distances().first())
    }

    @Test
    fun aLocationTheUserRefusesStillListsTheSectionsWithoutDistances() {
        askForLocation()
        val search = open()
        // Waits until the screen has asked for a permission before delivering the answer.
        waitFor { shadowOf(search).lastRequestedPermission != null }
        // Request code 50 with a denial for fine location, delivered as the system would after the
        // prompt.
        search.onRequestPermissionsResult(50, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        search.awaitSections()
        // Every company row hides its distance.
        assertTrue(search.distances().all { it == View.GONE })
    }
}
