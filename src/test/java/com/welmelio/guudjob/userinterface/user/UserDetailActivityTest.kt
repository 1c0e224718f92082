/*
 * open builds UserDetailActivity with userId and createRating extras and waits until the name view
 * has text, which marks the user as loaded. The tests compare the header for ana viewing colleague
 * "2" with her own profile "1". They also check that a launchAction of RECOGNITION makes the page
 * start CreateAcknowledgementRouterActivity for the same id.
 */
package com.welmelio.guudjob.userinterface.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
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

/** A profile shows the user's header; what the viewer may do there follows the server's answer. */
@RunWith(RobolectricTestRunner::class)
class UserDetailActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private fun open(userId: String, createRating: Boolean = false): UserDetailActivity {
        // As the bottom navigation and the search results start it.
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java.name)
            .putExtra("userId", userId).putExtra("createRating", createRating)
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
        // The safe calls yield null while the view or its text is missing; == true turns that
        // Boolean? into false, so the wait continues.
        waitFor { activity.findViewById<TextView>(R.id.name)?.text?.isNotEmpty() == true }
        return activity
    }

    @Test
    fun colleagueProfileOffersItsActions() {
        val activity = open("2")
        assertEquals("Bob Lopez", activity.findViewById<TextView>(R.id.name).text.toString())
        // For a colleague, the server's answer makes the action button visible.
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.action).visibility)
    }

    @Test
    fun ownProfileOffersNoRating() {
        val activity = open("1")
        assertEquals("Ana Garcia", activity.findViewById<TextView>(R.id.name).text.toString())
        // Ana may only ask for ratings and invite: the button keeps its generic label.
        assertEquals(activity.getString(R.string.user_detail_header_select_action), activity.findViewById<TextView>(R.id.action).text.toString())
    }

    @Test
    fun openedToRecogniseStartsTheRecognition() {
        // Besides createRating true, this intent carries the RECOGNITION launch action.
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), UserDetailActivity::class.java.name)
            .putExtra("userId", "2").putExtra("createRating", true).putExtra("launchAction", UserDetailActivity.LaunchAction.RECOGNITION)
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()
        // peekNextStartedActivity leaves the intent in the queue, so the nextStartedActivity call
        // below still returns it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.welmelio.guudjob.userinterface.rating.router.CreateAcknowledgementRouterActivity", next.component!!.className)
        // The page's userId "2" is passed on as the router's profileId.
        assertEquals("2", next.getStringExtra("profileId"))
    }
}
