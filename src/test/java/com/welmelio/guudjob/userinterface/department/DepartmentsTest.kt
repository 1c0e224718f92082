/*
 * Tests the departments list, the subsections list and the department page against the fake
 * backend. The list shows each department's name with its count of people and opens the
 * subsections of the department tapped. The subsections screen finishes and forwards to the
 * department page when there are none to list. On the page, the test checks the company header and
 * the people listed, then narrows them with the search.
 */
package com.welmelio.guudjob.userinterface.department

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.department.detail.DepartmentDetailActivity
import com.welmelio.guudjob.userinterface.department.list.DepartmentListActivity
import com.welmelio.guudjob.userinterface.department.list.SubsectionListActivity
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

/** A company's departments list with their people's counts; a department with subsections lists them, one without opens its page. */
@RunWith(RobolectricTestRunner::class)
class DepartmentsTest {

    @get:Rule
    val backend = Backend("ana")

    private val app get() = RuntimeEnvironment.getApplication()

    /** Each row's name and count of people. */
    private fun rows(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.item_department_name).text.toString() + ": " + it.findViewById<TextView>(R.id.item_deparment_profile_count).text }
    }

    @Test
    fun departmentsListAndOpenTheirSubsections() {
        // As the company router starts it.
        val intent = Intent().setClassName(app, DepartmentListActivity::class.java.name).putExtra("companyId", "1")
        val activity = Robolectric.buildActivity(DepartmentListActivity::class.java, intent).setup().get()
        // The department and subsection screens use the same RecyclerView id.
        val list = activity.findViewById<RecyclerView>(R.id.department_list_recycler_view)
        // Polls until the departments have loaded into the adapter.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Sales lists Ana and Bob, not banned Dan.
        assertEquals(listOf("Sales: 2 people", "Engineering: 1 person"), rows(list))
        assertEquals("Acme Madrid", activity.supportActionBar!!.title)

        // Position 1 is the second department, the one with subsections.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SubsectionListActivity::class.java.name, next.component!!.className)
        val subsections = Robolectric.buildActivity(SubsectionListActivity::class.java, next).setup().get()
        // The elvis binds tighter than the >, so this reads as (count ?: 0) > 0, with 0 covering a
        // list that is not yet there.
        waitFor { subsections.findViewById<RecyclerView>(R.id.department_list_recycler_view)?.adapter?.itemCount ?: 0 > 0 }
        // A count of zero uses the plural form, "0 people", while 1 uses "1 person".
        assertEquals(listOf("Mobile: 1 person", "Backend: 0 people"), rows(subsections.findViewById(R.id.department_list_recycler_view)))
    }

    @Test
    fun departmentWithoutSubsectionsOpensItsPage() {
        // Department "1" has no subsections, so this screen finishes and forwards to the
        // department's page.
        val intent = Intent().setClassName(app, SubsectionListActivity::class.java.name).putExtra("departmentId", "1")
        val activity = Robolectric.buildActivity(SubsectionListActivity::class.java, intent).setup().get()
        // Finishing marks that the forward intent is ready to read.
        waitFor { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DepartmentDetailActivity::class.java.name, next.component!!.className)

        val page = Robolectric.buildActivity(DepartmentDetailActivity::class.java, next).setup().get()
        waitFor { page.supportActionBar?.title == "Sales" }
        assertEquals("Acme Madrid", page.findViewById<TextView>(R.id.departmentHeaderCompanyName).text.toString())
        val profiles = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays out the people list and reads each row's name; mapNotNull skips any row with no
        // nameTextView.
        fun names(): List<String> {
            profiles.measure(0, 0)
            profiles.layout(0, 0, 1000, 4000)
            return (0 until profiles.childCount).mapNotNull { profiles.getChildAt(it).findViewById<TextView>(R.id.nameTextView)?.text?.toString() }
        }
        // At least two names, because containsAll does not require the list to hold only these
        // two.
        waitFor { names().size >= 2 }
        assertTrue(names().containsAll(listOf("Ana Garcia", "Bob Lopez")))

        // The search narrows the department's people by name.
        page.findViewById<SearchView>(R.id.searchView).setQuery("Bob", true)
        // Polls until the search has left exactly one person listed.
        waitFor { names() == listOf("Bob Lopez") }
    }
}
