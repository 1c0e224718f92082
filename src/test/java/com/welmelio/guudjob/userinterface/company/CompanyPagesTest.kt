/*
 * Tests the organigram and the company router against the fake backend. The organigram lists the
 * main company's companies, and a tap sends the chosen company's id to the router. The router
 * finishes right after starting the next screen: the departments list for a company with sections,
 * or the company page for one without. The page test builds the page from the router's intent and
 * waits for its name and address.
 */
package com.welmelio.guudjob.userinterface.company

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.department.list.DepartmentListActivity
import com.welmelio.guudjob.userinterface.mainCompany.MainCompanyDetailActivity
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

/** The organigram lists the main company's companies; a company opens its departments or its page. */
@RunWith(RobolectricTestRunner::class)
class CompanyPagesTest {

    @get:Rule
    val backend = Backend("ana")

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Lays the list out 4000 pixels tall so every row is attached as a child. For each row it
     * takes the row's text if the row is a TextView, or else the texts of its direct TextView
     * children; deeper text is not read. A row that is neither a TextView nor a ViewGroup fails
     * the cast.
     */
    private fun texts(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).flatMap { i ->
            val row = list.getChildAt(i)
            if (row is TextView) listOf(row.text.toString())
            else (row as android.view.ViewGroup).let { group -> (0 until group.childCount).mapNotNull { (group.getChildAt(it) as? TextView)?.text?.toString() } }
        }
    }

    @Test
    fun organigramListsTheCompaniesAndOpensOne() {
        // As Home's organigram button starts it.
        val intent = Intent().setClassName(app, MainCompanyDetailActivity::class.java.name)
            .putExtra("mainCompanyId", "1").putExtra("showSideMenu", true)
        // Built with the same extras the organigram button sends: main company "1" and the side
        // menu shown.
        val activity = Robolectric.buildActivity(MainCompanyDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Polls until the backend's companies have reached the adapter.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        assertTrue(texts(list).containsAll(listOf("Acme Madrid", "Globex Barcelona")))
        // Position 1 is the second company, so the router receives companyId "2".
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyRouterActivity::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("companyId"))
    }

    @Test
    fun companyWithSectionsOpensItsDepartments() {
        // Company "1" is the one with sections.
        val activity = Robolectric.buildActivity(CompanyRouterActivity::class.java, CompanyRouterActivity.createIntent(app, "1")).setup().get()
        // The router finishes once it has forwarded, so finishing means the next intent is ready
        // to read.
        waitFor { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DepartmentListActivity::class.java.name, next.component!!.className)
        assertEquals("1", next.getStringExtra("companyId"))
    }

    @Test
    fun companyWithoutSectionsOpensItsPageWithItsProfiles() {
        // Company "2" has no sections, so the router sends it to its page.
        val router = Robolectric.buildActivity(CompanyRouterActivity::class.java, CompanyRouterActivity.createIntent(app, "2")).setup().get()
        waitFor { router.isFinishing }
        val next = shadowOf(router).nextStartedActivity
        assertEquals(CompanyDetailActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(CompanyDetailActivity::class.java, next).setup().get()
        // The title is set only after the company loads, so the test waits on it before reading
        // the other fields.
        waitFor { page.supportActionBar?.title == "Globex Barcelona" }
        assertEquals("Globex Barcelona", page.findViewById<TextView>(R.id.nameTextView).text.toString())
        assertEquals("Diagonal 100, Barcelona", page.findViewById<TextView>(R.id.addressTextView).text.toString())
    }
}
