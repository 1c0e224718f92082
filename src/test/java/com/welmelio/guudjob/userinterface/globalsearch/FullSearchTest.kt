package com.welmelio.guudjob.userinterface.globalsearch

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.usersearch2.UserSearchFragment.SearchMode
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity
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
 * The full searches (J33), opened as the search sections' footers open them: the initial query is
 * searched, and a result opens its page.
 */
@RunWith(RobolectricTestRunner::class)
class FullSearchTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun Activity.results() = findViewById<RecyclerView>(R.id.searchResults).apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    private fun Activity.row(position: Int) = results().findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun aColleagueFoundByNameOpensTheirProfile() {
        val intent = Intent(app, UserFullSearchActivity::class.java).putExtra("initialQuery", "Bob").putExtra("searchMode", SearchMode.FEEDBACK)
        val search = Robolectric.buildActivity(UserFullSearchActivity::class.java, intent).setup().get()
        waitFor { search.results().adapter?.itemCount == 1 }
        assertEquals("Bob Lopez", search.row(0).findViewById<TextView>(R.id.nameTextView).text.toString())

        search.row(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, started.component?.className)
        assertEquals("2", started.getStringExtra("userId"))
    }

    @Test
    fun aCompanyFoundByNameOpensItsPage() {
        val intent = Intent(app, CompanyFullSearchActivity::class.java).putExtra("initialQuery", "globex")
        val search = Robolectric.buildActivity(CompanyFullSearchActivity::class.java, intent).setup().get()
        waitFor { search.results().adapter?.itemCount == 1 }
        assertEquals("Globex Barcelona", search.row(0).findViewById<TextView>(R.id.companyName).text.toString())

        search.row(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(CompanyRouterActivity::class.java.name, started.component?.className)
    }
}
