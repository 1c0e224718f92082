/*
 * Opens a regular rating's detail from its id and checks its content, like, reply, report and
 * private warning. The open helper waits for the expected comment, so each test starts from a
 * loaded screen. The like and the reply live in child fragments of the "detail" fragment and are
 * found by their tags. Server state is read back through real GET requests made with the signed-in
 * user's token. One test first stores a private rating by POST and then opens it.
 */
package com.welmelio.guudjob.userinterface.rating.detail

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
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
import java.net.HttpURLConnection
import java.net.URL

/** A regular rating's detail as the received list opens it: the rating, its like, reply and report. */
@RunWith(RobolectricTestRunner::class)
class RegularRatingDetailActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Waits until the given comment is shown, so a caller that opens another rating must pass that
     * rating's comment too.
     */
    private fun open(ratingId: String = "2", comment: String = "Great service"): RegularRatingDetailActivity {
        val intent = Intent(app, RegularRatingDetailActivity::class.java).putExtra("destinationParam", ratingId)
        val activity = Robolectric.buildActivity(RegularRatingDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.ratingDetailComment).text.toString() == comment }
        return activity
    }

    private fun detail(activity: RegularRatingDetailActivity): Fragment =
        activity.supportFragmentManager.findFragmentByTag("detail")!!

    /** What the server holds now, read as ana. */
    private fun get(path: String): JsonObject {
        val connection = URL(app.getString(R.string.api_url) + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer token-ana")
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    /**
     * The like fragment is added after the detail loads, so its view is awaited before the text
     * view is returned.
     */
    private fun likeView(activity: RegularRatingDetailActivity): TextView {
        waitFor { detail(activity).childFragmentManager.findFragmentByTag("like")?.view != null }
        return detail(activity).childFragmentManager.findFragmentByTag("like")!!.requireView().findViewById(R.id.likeView)
    }

    @Test
    fun showsTheRatingAndStoresALikeAndAReply() {
        val activity = open()
        assertEquals("Fred Free", activity.findViewById<TextView>(R.id.ratingDetailUser).text.toString())
        // A rating that is not private hides the warning.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.privateWarningView).visibility)

        val like = likeView(activity)
        // The rating starts unliked, with an empty heart and a count of 0.
        assertEquals("♡ 0", like.text.toString())
        like.performClick()
        waitFor { like.text.toString() == "♥ 1" }
        // The server's likes_count confirms that the tap was sent to the server, not only drawn on
        // screen.
        assertEquals(1, get("v1/regular_ratings/2").getAsJsonObject("rate").get("likes_count").asInt)

        activity.findViewById<View>(R.id.ratingDetailReply).performClick()
        waitFor { detail(activity).childFragmentManager.findFragmentByTag("reply")?.view != null }
        val reply = detail(activity).childFragmentManager.findFragmentByTag("reply") as DialogFragment
        reply.requireView().findViewById<EditText>(R.id.rating_reply_comment).setText("Thank you, Fred")
        reply.requireView().findViewById<View>(R.id.rating_reply_send).performClick()
        // Polls the server until a replies array appears.
        waitFor { get("v1/regular_ratings/2").getAsJsonObject("rate").has("replies") }
        assertEquals("Thank you, Fred", get("v1/regular_ratings/2").getAsJsonObject("rate")
            .getAsJsonArray("replies")[0].asJsonObject.get("comment").asString)
    }

    /**
     * A second tap on the same like removes it, both on screen and in the server's count.
     */
    @Test
    fun aSecondTapTakesTheLikeBack() {
        val like = likeView(open())
        like.performClick()
        waitFor { like.text.toString() == "♥ 1" }
        like.performClick()
        waitFor { like.text.toString() == "♡ 0" }
        assertEquals(0, get("v1/regular_ratings/2").getAsJsonObject("rate").get("likes_count").asInt)
    }

    @Test
    fun anEmptyReplyIsRefusedWithoutSending() {
        val activity = open()
        activity.findViewById<View>(R.id.ratingDetailReply).performClick()
        waitFor { detail(activity).childFragmentManager.findFragmentByTag("reply")?.view != null }
        val reply = detail(activity).childFragmentManager.findFragmentByTag("reply") as DialogFragment
        // A whitespace-only reply is treated as empty: the dialog shows the field error and sends
        // nothing.
        reply.requireView().findViewById<EditText>(R.id.rating_reply_comment).setText("   ")
        reply.requireView().findViewById<View>(R.id.rating_reply_send).performClick()
        waitFor { true }

        assertEquals(app.getString(R.string.rating_reply_send_button_empty_comment_error),
            reply.requireView().findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.rating_reply_comment_container).error.toString())
        // The server still holds no replies for the rating.
        assertTrue(!get("v1/regular_ratings/2").getAsJsonObject("rate").has("replies"))
    }

    @Test
    fun reportingHidesTheAuthorsRatings() {
        val activity = open()
        shadowOf(activity).clickMenuItem(R.id.action_report_block)
        // Reporting first asks for confirmation in a dialog fragment; nothing is sent until its
        // positive button is tapped.
        waitFor { detail(activity).childFragmentManager.findFragmentByTag("reportConfirmation") != null }
        val confirmation = detail(activity).childFragmentManager.findFragmentByTag("reportConfirmation") as DialogFragment
        (confirmation.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Polls profile "1"'s first page of regular ratings until it is empty, which shows that
        // the reported author's ratings are hidden.
        waitFor { get("v1/profiles/1/ratings?kind=regular&page=1").getAsJsonArray("generic_ratings").size() == 0 }
    }

    @Test
    fun aPrivateRatingCarriesTheWarning() {
        // Stores a rating as another user with visibility 2; this test expects that rating to show
        // the private warning.
        val connection = URL(app.getString(R.string.api_url) + "v1/rates").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer token-fred")
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("profile_id=1&value=4&comment=Only+for+you&visibility=2".toByteArray()) }
        // The new rating's id is read from the "rate" object of the response.
        val id = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonObject("rate").get("id").asString

        val activity = open(id, "Only for you")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.privateWarningView).visibility)
    }
}
