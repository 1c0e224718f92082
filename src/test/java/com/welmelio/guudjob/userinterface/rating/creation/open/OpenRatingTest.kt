package com.welmelio.guudjob.userinterface.rating.creation.open

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.rating.success.OpenRatingSuccessActivity
import backend.stored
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

/** From a company's open-ratings page: name who served, pick a score, comment, send; the success screen names them. */
@RunWith(RobolectricTestRunner::class)
class OpenRatingTest {

    @get:Rule
    val backend = Backend("ana")

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun companyIsRatedOpenlyAndTheSuccessScreenShows() {
        val page = Robolectric.buildActivity(CompanyDetailActivity::class.java,
            Intent().setClassName(app, CompanyDetailActivity::class.java.name).putExtra("companyId", "3")).setup().get()
        waitFor { page.findViewById<TextView>(R.id.companyQuadaLorCreateButton) != null }
        page.findViewById<TextView>(R.id.companyQuadaLorCreateButton).performClick()
        val create = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(CreateCompanyOpenRatingActivity::class.java.name, create.component!!.className)

        val rating = Robolectric.buildActivity(CreateCompanyOpenRatingActivity::class.java, create).setup().get()
        val picker = shadowOf(rating).nextStartedActivityForResult
        val names = Robolectric.buildActivity(RatedUserNameActivity::class.java, picker.intent).setup().get()
        assertEquals("Initech Valencia", names.findViewById<TextView>(R.id.businessNameText).text.toString())
        names.findViewById<EditText>(R.id.nameInput).setText("Laura")
        names.findViewById<TextView>(R.id.submitButton).performClick()
        shadowOf(rating).receiveResult(picker.intent, shadowOf(names).resultCode, shadowOf(names).resultIntent)

        val selector = rating.findViewById<ViewGroup>(R.id.created_open_rating_rating_selector)
        (selector.getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        rating.findViewById<EditText>(R.id.created_open_rating_comment).setText("Quick and friendly service")
        rating.findViewById<TextView>(R.id.created_open_rating_send_button).performClick()

        waitFor { shadowOf(rating).peekNextStartedActivityForResult() != null }
        val stored = backend.server.stored("ratings").single { it.get("comment")?.asString == "Quick and friendly service" }
        assertEquals("3", stored.get("company_id").asString)
        assertEquals("Laura", stored.get("name").asString)
        assertEquals(4, stored.get("value").asInt)

        val success = shadowOf(rating).nextStartedActivityForResult.intent
        assertEquals(OpenRatingSuccessActivity::class.java.name, success.component!!.className)
        val screen = Robolectric.buildActivity(OpenRatingSuccessActivity::class.java, success).setup().get()
        assertEquals(app.getString(R.string.open_rating_success_message_template, "Laura"),
            screen.findViewById<TextView>(R.id.message).text.toString())
        screen.findViewById<TextView>(R.id.close).performClick()
        assertEquals(true, screen.isFinishing)
        shadowOf(rating).receiveResult(success, Activity.RESULT_CANCELED, null)
        assertEquals(true, rating.isFinishing)
    }
}
