/*
 * Drives the ask-for-ratings screen against a fake backend signed in as "ana", with the device's
 * email contacts faked through the content resolver. The read-contacts grant and the two-row
 * cursor are set up before the activity is built, so the screen finds them when it loads. The test
 * then passes the intro, checks that the search filter turns the send button off and back on,
 * picks the second contact and sends. Finally it reads the rating requests the backend stored.
 */
package com.welmelio.guudjob.userinterface.askforratings

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.stored
import com.welmelio.guudjob.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import testing.Backend
import testing.waitFor

/** From my profile's "ask for ratings": past the intro, pick one device contact, send; the backend holds the request. */
@RunWith(RobolectricTestRunner::class)
class AskForRatingsActivityTest {

    /**
     * JUnit rule whose fake server keeps what the app sends; the assertions read its
     * "rating_requests" records.
     */
    @get:Rule
    val backend = Backend("ana")

    /**
     * A getter, so every use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun pickedContactIsAskedForARating() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Served for the email data URI: two rows of lookup key, display name, no photo URI and,
        // in data1, the address.
        shadowOf(app.contentResolver).setCursor(ContactsContract.CommonDataKinds.Email.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf("lookup", "display_name", "photo_uri", "data1"))
            setResults(arrayOf(arrayOf("k1", "Marta Ruiz", null, "marta@example.test"), arrayOf("k2", "Pablo Gil", null, "pablo@example.test")))
        })
        // As the user page's "ask for ratings" action starts it.
        val intent = Intent().setClassName(app, AskForRatingsActivity::class.java.name).putExtra("profileId", "1")
        // setup() takes the activity through create, start and resume before the test touches its
        // views.
        val activity = Robolectric.buildActivity(AskForRatingsActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<Button>(R.id.intro_ask_for_ratings_continue) != null }
        activity.findViewById<Button>(R.id.intro_ask_for_ratings_continue).performClick()

        // The elvis to 0 covers polls made before the list or its adapter exists; the count 2
        // matches the two cursor rows.
        waitFor { (activity.findViewById<RecyclerView>(R.id.main_ask_for_ratings_list)?.adapter?.itemCount ?: 0) == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.main_ask_for_ratings_list)
        // Without a measure and layout, the RecyclerView has no child views and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val send = activity.findViewById<Button>(R.id.main_ask_for_ratings_send)
        // A search that matches nobody leaves nobody to ask; clearing it gives everyone back.
        val search = activity.findViewById<EditText>(R.id.main_ask_for_ratings_search)
        search.setText("nobody")
        // Neither contact matches "nobody", so nothing is left to send.
        assertFalse(send.isEnabled)
        search.setText("")
        assertTrue(send.isEnabled)

        // Drains the main-thread work left by the two filter changes, then lays out again so the
        // holders match the restored list.
        shadowOf(Looper.getMainLooper()).idle()
        list.layout(0, 0, 1000, 2000)
        // Position 1 is the second cursor row, which is why the stored request must carry that
        // row's address.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        send.performClick()

        // Sending goes to the backend asynchronously, so the test polls the stored records before
        // reading them.
        waitFor { backend.server.stored("rating_requests").isNotEmpty() }
        assertEquals(listOf("pablo@example.test"), backend.server.stored("rating_requests").map { it.get("email").asString })
        // The stored profile_id is the "1" passed in the "profileId" extra.
        assertEquals("1", backend.server.stored("rating_requests").single().get("profile_id").asString)
        // The send button ends disabled once the request has been stored.
        waitFor { !send.isEnabled }
    }
}
