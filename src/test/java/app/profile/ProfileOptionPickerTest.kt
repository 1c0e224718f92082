/*
 * Builds the share router for another user's id against the test backend and checks the
 * AlertDialog it shows when that user has more than one profile. The helper edits a stored profile
 * before the router starts, so the backend already returns two profiles when the router asks. Both
 * tests then act on the dialog and read the router's result code and next started activity from
 * its shadow.
 */
package app.profile

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.profile.router.ShareProfileRouterActivity
import app.profile.share.ShareProfileActivity
import backend.stored
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.waitFor

/** A user with several profiles: the picker lists them by job and shares the one picked, or none. */
@RunWith(RobolectricTestRunner::class)
class ProfileOptionPickerTest {

    @get:Rule
    val backend = Backend("ana")

    /** Bob, with a second profile as a designer, as the user page opens his picker. */
    private fun openBobsPicker(): Pair<ShareProfileRouterActivity, AlertDialog> {
        // Moves stored profile 5 to user 2 with job 4, in place. This must run before the router
        // is built, because it is what gives user 2 a second profile to pick.
        backend.server.stored("profiles").first { it["id"].asString == "5" }.apply {
            addProperty("user_id", "2")
            addProperty("job_id", "4")
        }
        val intent = ShareProfileRouterActivity.createIntent(RuntimeEnvironment.getApplication(), "2")
        val router = Robolectric.buildActivity(ShareProfileRouterActivity::class.java, intent).setup().get()
        // The dialog exists only after the router's backend reply, so the test waits for it rather
        // than reading it straight after setup.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        return router to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun pickedProfileIsShared() {
        val (router, dialog) = openBobsPicker()
        val list = dialog.listView
        // Labels are read through the adapter in list order, so the order Account Executive then
        // Designer is part of the expectation.
        assertEquals(listOf("Account Executive", "Designer"), (0 until list.count).map { list.adapter.getItem(it).toString() })

        // Position 1 is Designer, the profile the helper added, so the share must carry profile id
        // 5.
        shadowOf(list).performItemClick(1)
        waitFor { router.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(router).resultCode)
        val share = shadowOf(router).nextStartedActivity
        assertEquals(ShareProfileActivity::class.java.name, share.component!!.className)
        assertEquals("5", share.getStringExtra("profileId"))
    }

    @Test
    fun closedPickerSharesNothing() {
        val (router, dialog) = openBobsPicker()
        // Cancelling the dialog must finish the router with RESULT_CANCELED and start no share
        // screen.
        dialog.cancel()
        waitFor { router.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(router).resultCode)
        assertNull(shadowOf(router).nextStartedActivity)
    }
}
