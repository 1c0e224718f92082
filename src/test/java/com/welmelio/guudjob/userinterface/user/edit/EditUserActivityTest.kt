/*
 * Signs in as fred and reaches EditUserActivity the way a user does, through the side menu's
 * header on Home. Each test then changes fields or professions and reads the Backend server's
 * stored rows to confirm the change arrived. Screens opened along the way are built from the
 * intents that nextStarted returns. waitFor bridges the network calls, and the absence of a toast
 * tells a successful save apart from a failed one.
 */
package com.welmelio.guudjob.userinterface.user.edit

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import backend.stored
import com.google.android.libraries.places.compat.ui.PlaceAutocompleteActivity
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.home.nextStarted
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.employee.CreateEmployeeProfessionActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.freelance.EditFreelanceProfessionActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.waitFor

/** Editing my profile: opened from the side menu's header, saved fields and professions reach the server. */
@RunWith(RobolectricTestRunner::class)
class EditUserActivityTest {

    @get:Rule
    val backend = Backend("fred")

    /**
     * The drawer opens without animation, so its header and edit button can appear without running
     * an animation.
     */
    private fun openFromSideMenu(): EditUserActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<DrawerLayout>(R.id.home_drawer_layout).openDrawer(GravityCompat.START, false)
        waitFor { home.findViewById<android.view.View>(R.id.side_menu_header_edit_button) != null }
        home.findViewById<android.view.View>(R.id.side_menu_header_edit_button).performClick()
        // Built from the intent Home started, then polled until fred's first name has loaded from
        // the server.
        val edit = Robolectric.buildActivity(EditUserActivity::class.java, nextStarted(EditUserActivity::class.java.name)).setup().get()
        waitFor { edit.findViewById<EditText>(R.id.editUserFirstNameEditText).text.toString() == "Fred" }
        return edit
    }

    /**
     * Seeded user 6 is the user Backend("fred") signs in as.
     */
    private fun fred() = backend.server.stored("users").first { it["id"].asString == "6" }

    @Test
    fun savedFieldsAreStoredAndTheProfileOpens() {
        val edit = openFromSideMenu()
        edit.findViewById<EditText>(R.id.editUserSurnameEditText).setText("Freeman")
        edit.findViewById<EditText>(R.id.editUserPhoneEditText).setText("+34611222333")
        // A RoboMenuItem with the accept id stands for a tap on the toolbar's accept action.
        edit.onOptionsItemSelected(RoboMenuItem(R.id.action_accept))

        waitFor { fred()["surname"].asString == "Freeman" }
        assertEquals("+34611222333", fred()["phone"].asString)
        // Once the save succeeds, the edit screen opens the user's profile.
        waitFor { nextStarted(UserDetailActivity::class.java.name) != null }
    }

    @Test
    fun deletedProfessionIsReplacedByOneAtACompany() {
        val edit = openFromSideMenu()
        edit.findViewById<TextView>(R.id.editUserDeleteProfessionButton).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Seeded profile 4 is marked with a deleted field and stays in the stored list.
        waitFor { backend.server.stored("profiles").first { it["id"].asString == "4" }.has("deleted") }
        // The add-employee button is shown only after the deletion has come back from the server.
        waitFor { edit.findViewById<TextView>(R.id.editUserAddEmployeeButton).isShown }

        edit.findViewById<TextView>(R.id.editUserAddEmployeeButton).performClick()
        val create = Robolectric.buildActivity(CreateEmployeeProfessionActivity::class.java,
            nextStarted(CreateEmployeeProfessionActivity::class.java.name)).setup().get()
        create.findViewById<EditText>(R.id.professionJobEditText).setText("Carpenter")
        create.findViewById<TextView>(R.id.professionPlaceButton).performClick()
        // The place picker stand-in: the user types the company's name.
        val pickerIntent = shadowOf(create).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(PlaceAutocompleteActivity::class.java, pickerIntent).setup().get()
        (picker.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).let {
            (it.getChildAt(0) as EditText).setText("Acme Madrid")
            // The picker's second child confirms the typed name, which sets the picker's result
            // intent.
            it.getChildAt(1).performClick()
        }
        // The picker's result is delivered back by hand, as the system would deliver it on return.
        shadowOf(create).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("Acme Madrid", create.findViewById<TextView>(R.id.professionPlaceText).text.toString())
        create.onOptionsItemSelected(RoboMenuItem(R.id.action_accept))

        // The screen either finishes or shows a toast; the check below requires the finishing
        // case.
        waitFor { create.isFinishing || ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        val profile = backend.server.stored("profiles").last()
        assertEquals("6", profile["user_id"].asString)
        // The new profile belongs to fred (6) and points at company 1, and its job is found
        // through job_id.
        assertEquals("1", profile["company_id"].asString)
        assertEquals("Carpenter", backend.server.stored("jobs").first { it["id"] == profile["job_id"] }["name"].asString)
    }

    @Test
    fun editedFreelanceProfessionChangesItsJob() {
        val edit = openFromSideMenu()
        edit.findViewById<TextView>(R.id.editUserEditProfessionButton).performClick()
        // peekNextStartedActivity leaves the intent in place, so nextStarted can still take it.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val profession = Robolectric.buildActivity(EditFreelanceProfessionActivity::class.java,
            nextStarted(EditFreelanceProfessionActivity::class.java.name)).setup().get()
        // The form starts filled with the profession's current job.
        assertEquals("Plumber", profession.findViewById<EditText>(R.id.professionJobEditText).text.toString())
        profession.findViewById<EditText>(R.id.professionJobEditText).setText("Electrician")
        profession.findViewById<EditText>(R.id.professionDescriptionEditText).setText("Pipes and wires")
        profession.onOptionsItemSelected(RoboMenuItem(R.id.action_accept))

        waitFor { profession.isFinishing || ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // Profile 4 is changed in place, and its job_id now points at a job named Electrician.
        val stored = backend.server.stored("profiles").first { it["id"].asString == "4" }
        assertEquals("Pipes and wires", stored["description"].asString)
        assertEquals("Electrician", backend.server.stored("jobs").first { it["id"] == stored["job_id"] }["name"].asString)
    }
}
