/*
 * Stores an open rating by posting it straight to the API as another user, then opens company
 * "3"'s page, taps that rating's row and drives the detail screen it starts. The detail screen
 * holds a "detail" fragment whose child fragments "like" and "reply" carry the like and the reply,
 * and the test waits for each child's view. Results are read from the backend rule's stored
 * ratings by the id the post returned.
 */
package com.welmelio.guudjob.userinterface.rating.detail

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.stored
import com.google.gson.JsonParser
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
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
import java.net.HttpURLConnection
import java.net.URL

/** A company's open rating, opened from the company page's list: the name given, its like and reply. */
@RunWith(RobolectricTestRunner::class)
class OpenRatingDetailActivityTest {

    @get:Rule
    val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    /** Fred rates company 3 openly, naming the person who served him. */
    private fun rateOpenly(): String {
        // Posts a form to the company's open ratings route with another user's bearer token,
        // without going through the app.
        val connection = URL(app.getString(R.string.api_url) + "v1/companies/3/open_ratings").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer token-fred")
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // The body is URL-encoded, so "+" stands for a space and the comment is stored as "Quick
        // and kind"; use closes the stream.
        connection.outputStream.use { it.write("rating=5&comment=Quick+and+kind&name=Lucia".toByteArray()) }
        // Reading the input stream sends the request and throws on an error status; the new id is
        // under "void_rate".
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonObject("void_rate").get("id").asString
    }

    @Test
    fun theCompanyPageOpensTheRatingWhichTakesALikeAndAReply() {
        // The rating is created before the page opens, so the page's list already holds it.
        val id = rateOpenly()
        val page = Robolectric.buildActivity(CompanyDetailActivity::class.java,
            Intent().setClassName(app, CompanyDetailActivity::class.java.name).putExtra("companyId", "3")).setup().get()
        waitFor { (page.findViewById<RecyclerView>(R.id.companyQuadaLorRecyclerView)?.adapter?.itemCount ?: 0) > 0 }
        val rows = page.findViewById<RecyclerView>(R.id.companyQuadaLorRecyclerView)
        // Measuring and laying out the list makes it create its row views, so the first row can be
        // clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 2000)
        // The click goes to the row's inner layout, and that click starts the detail screen.
        rows.getChildAt(0).findViewById<View>(R.id.companyOpenRatingConstraintLayout).performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(OpenRatingDetailActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(OpenRatingDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.ratingDetailComment).text.toString() == "Quick and kind" }
        assertEquals("Fred Free", activity.findViewById<TextView>(R.id.ratingDetailUser).text.toString())
        // The action line names the person given in the posted "name" field.
        assertEquals("rated Lucia", activity.findViewById<TextView>(R.id.ratingDetailAction).text.toString())

        val detail = activity.supportFragmentManager.findFragmentByTag("detail")!!
        waitFor { detail.childFragmentManager.findFragmentByTag("like")?.view != null }
        val like = detail.childFragmentManager.findFragmentByTag("like")!!.requireView().findViewById<TextView>(R.id.likeView)
        like.performClick()
        waitFor { like.text.toString() == "♥ 1" }
        // A lambda, so each call reads the stored ratings again.
        val rating = { backend.server.stored("ratings").first { it.get("id").asString == id } }
        // The like is stored with user id "1".
        assertEquals("1", rating().getAsJsonArray("likes")[0].asJsonObject.get("user_id").asString)

        activity.findViewById<View>(R.id.ratingDetailReply).performClick()
        waitFor { detail.childFragmentManager.findFragmentByTag("reply")?.view != null }
        val reply = detail.childFragmentManager.findFragmentByTag("reply") as DialogFragment
        reply.requireView().findViewById<EditText>(R.id.rating_reply_comment).setText("Glad to hear it")
        reply.requireView().findViewById<View>(R.id.rating_reply_send).performClick()
        // Polls until a replies array exists before it reads the first entry.
        waitFor { rating().has("replies") }
        assertEquals("Glad to hear it", rating().getAsJsonArray("replies")[0].asJsonObject.get("comment").asString)
    }
}
