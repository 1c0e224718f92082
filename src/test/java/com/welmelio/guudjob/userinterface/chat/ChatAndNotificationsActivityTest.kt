/*
 * Opens the notifications screen against the fake backend, waits for its three rows and checks
 * their titles in order. It then taps the first and third rows and reads the intent each tap
 * started. Robolectric's nextStartedActivity removes the intent it returns, so the second read
 * sees only the second tap's intent.
 */
package com.welmelio.guudjob.userinterface.chat

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import org.junit.Assert.assertEquals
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
 * The messages tab of the bottom navigation (J41): the signed-in user's notifications, newest first,
 * each opening its target.
 */
@RunWith(RobolectricTestRunner::class)
class ChatAndNotificationsActivityTest {

    @get:Rule val backend = Backend("ana")

    @Test
    fun theMessagesTabListsTheNotificationsAndATapOpensItsTarget() {
        val app = RuntimeEnvironment.getApplication()
        // As BottomNavigationFragment's messages tab starts it (ChatAndNotificationsActivity.start).
        val screen = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java, Intent(app, ChatAndNotificationsActivity::class.java)).setup().get()
        // Each call finds the list again, then measures it and lays it out, so view holders exist
        // for the positions read after it.
        fun list() = screen.findViewById<RecyclerView>(R.id.recycler).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // waitFor polls until the backend's three notifications are in the adapter.
        waitFor { list().adapter?.itemCount == 3 }
        val titles = (0 until 3).map { list().findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.notificationTitle).text.toString() }
        assertEquals(listOf("Bob Lopez commented on your idea", "Bob Lopez", "Survey available"), titles)

        // The first row, the comment on an idea, opens the idea screen with that idea's id "3" in
        // "idea_id_extra".
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val idea = shadowOf(screen).nextStartedActivity
        assertEquals(IdeaActivity::class.java.name, idea.component?.className)
        assertEquals("3", idea.getStringExtra("idea_id_extra"))

        // The third row, the survey, opens the company router with companyId "1".
        list().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val company = shadowOf(screen).nextStartedActivity
        assertEquals(CompanyRouterActivity::class.java.name, company.component?.className)
        assertEquals("1", company.getStringExtra("companyId"))
    }
}
