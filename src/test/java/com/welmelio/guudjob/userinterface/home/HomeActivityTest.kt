/*
 * Robolectric tests that start the home screen under a Backend rule for a seeded user, then drive
 * its tabs, side menu, floating button and bottom navigation, and check what is shown and which
 * activities get started. Three top-level helpers come first and are also used by this package's
 * training test. shownTexts reads the visible view tree, clickText taps a visible text by climbing
 * to its clickable ancestor, and nextStarted drains the application's queue of started intents up
 * to a chosen class. Loading is asynchronous, so each test waits for seeded content to appear
 * before it asserts anything.
 */
package com.welmelio.guudjob.userinterface.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.actions.ActionsActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyResultsActivity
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
import testing.Backend
import testing.waitFor

/** Shown texts of the screen, depth first. */
fun Activity.shownTexts(): List<String> {
    // Once any ancestor is hidden, isShown is false, so a hidden view drops its whole subtree.
    // Buttons and edit texts are TextView subclasses, so their labels count too. Texts are
    // collected depth first in child-index order.
    fun walk(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { walk(view.getChildAt(it)) }
        else -> emptyList()
    }
    // Starting at the decor view covers the whole window, toolbar and drawer included, but not
    // dialogs, which have windows of their own.
    return walk(window.decorView)
}

fun Activity.clickText(text: String) {
    // Returns the first visible TextView whose text equals the argument exactly, in the same
    // depth-first order as shownTexts, or null if there is none.
    fun find(view: View): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    // If no visible text matches, the !! fails the test here instead of letting the click silently
    // do nothing.
    var view = find(window.decorView)!!
    // Rows often put the listener on a container rather than on the label, so this climbs parents
    // until one has a listener. If none does, the climb reaches the root, whose parent is not a
    // View, and the cast throws.
    while (!view.hasOnClickListeners()) view = view.parent as View
    // performClick runs the listener synchronously, so any startActivity it makes is already
    // queued when this returns.
    view.performClick()
}

/** The next activity started by the class name given, skipping the others started before it. */
fun nextStarted(className: String): Intent? {
    // Robolectric records every activity started from the application in one queue, and each
    // nextStartedActivity call removes the head. Intents skipped here are therefore consumed and
    // cannot be matched by a later call.
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
        // Returns null as soon as the queue is empty rather than waiting, so callers whose start
        // happens after a load poll this inside waitFor.
        val intent = app.nextStartedActivity ?: return null
        // Only the component class name is compared; intents without a component are skipped.
        if (intent.component?.className == className) return intent
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @get:Rule
    val backend = Backend("ana")

    // As the start opens it: by its class name, here with the extra that picks a tab.
    private fun startHome(view: String?): HomeActivity {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "com.welmelio.guudjob.userinterface.home.activity.HomeActivity")
            .putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", view)
        // setup() drives the activity through create, start and resume to visible. The controller
        // is kept so a test can later deliver a new intent to this same instance.
        controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * Set only inside startHome, so it must be called before anything reads the controller.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeActivity>

    private fun tabTitles(activity: HomeActivity): List<String> {
        val tabs = activity.findViewById<TabLayout>(R.id.home_tabs)
        // Any index below tabCount has a tab, so the !! cannot fail here.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun homeShowsTheCompanysTabsTheRecognitionsAndTheSideMenu() {
        val activity = startHome("recognition")
        // The recognitions tab's seeded text proves the screen has loaded before the tab list, the
        // toolbar icon and the permission request are checked.
        waitFor { "Closed the big deal" in activity.shownTexts() }

        assertEquals(listOf("Communication", "Recognitions", "Feedback", "Surveys", "Keep learning", "Onboarding"), tabTitles(activity))
        assertEquals("Recognitions", activity.findViewById<TabLayout>(R.id.home_tabs).run { getTabAt(selectedTabPosition)!!.text })
        // One unread notification: the menu icon with the unread mark; and the notification permission asked.
        assertEquals(R.drawable.ic_menu_unread, shadowOf(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.home_toolbar).navigationIcon).createdFromResId)
        // The shadow keeps the latest requestPermissions call, and it must have asked for exactly
        // this one permission.
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // Opening without animation makes the drawer's contents shown at once.
        activity.findViewById<DrawerLayout>(R.id.home_drawer_layout).openDrawer(GravityCompat.START, false)
        waitFor { "Acme intranet" in activity.shownTexts() }
        assertTrue(activity.shownTexts().containsAll(listOf("Pending surveys", "Suggestion box")))
        assertEquals("Ana Garcia", activity.findViewById<TextView>(R.id.side_menu_header_user_name).text.toString())
    }

    @Test
    fun communicationIsTheFirstTabWithRoomsIdeasAndTheNewIdeaButton() {
        val activity = startHome(null)
        waitFor { "Friday demos" in activity.shownTexts() }

        assertTrue(activity.shownTexts().containsAll(listOf("Company feed", "Ideas box", "Sustainability")))
        // The floating button must start the idea form for the room id the submit-idea test also
        // opens.
        activity.findViewById<View>(R.id.fab).performClick()
        // Called once without waitFor, so the tap must start the form synchronously.
        val form = nextStarted("com.welmelio.guudjob.userinterface.ideas.SubmitIdeaActivity")
        assertEquals("2", form!!.getStringExtra("room_id"))
    }

    @Test
    fun sideMenuAndNewIntentsSwitchTheTab() {
        val activity = startHome("recognition")
        waitFor { "Closed the big deal" in activity.shownTexts() }

        activity.findViewById<DrawerLayout>(R.id.home_drawer_layout).openDrawer(GravityCompat.START, false)
        waitFor { "Onboarding" in activity.shownTexts() }
        // The side menu's onboarding entry must switch the home tab, shown by the onboarding
        // training appearing.
        activity.findViewById<View>(R.id.side_menu_onboardings).performClick()
        waitFor { "Welcome to Acme" in activity.shownTexts() }

        // A bare intent carrying only the extra goes to the running instance, and the tab must
        // follow it.
        controller.newIntent(Intent().putExtra("EXTRA_GO_TO_SPECIFIC_VIEW", "keep_learning"))
        waitFor { "Negotiation basics" in activity.shownTexts() }
        // The onboarding content must be gone, so the switch replaces the tab's content rather
        // than adding to it.
        assertFalse("Welcome to Acme" in activity.shownTexts())
    }

    @Test
    fun feedbackTabShowsTheSentEvaluationsAndOpensTheirResults() {
        val activity = startHome("performance_evaluation")
        waitFor { "Annual review 2026" in activity.shownTexts() }

        // All four labels must be visible together on the feedback tab.
        assertTrue(activity.shownTexts().containsAll(listOf("Sent", "Received", "My team", "Pending")))
        activity.clickText("Annual review 2026")
        var shown: Intent? = null
        // The intent is captured inside the poll because nextStarted consumes it, and the start
        // may only come after an asynchronous load.
        waitFor { nextStarted(PerformanceSurveyResultsActivity::class.java.name)?.also { shown = it } != null }
        // The results screen has to be built by hand from the captured intent, because Robolectric
        // does not launch it.
        val results = Robolectric.buildActivity(PerformanceSurveyResultsActivity::class.java, shown).setup().get()
        assertEquals("BOB LOPEZ", results.findViewById<TextView>(R.id.userNameTextView).text.toString())
    }

    @Test
    fun pushSurveyListShowsTheOpenSurveysAndOpensOne() {
        val activity = startHome("available_push_surveys")
        waitFor { "Monday pulse" in activity.shownTexts() }

        activity.clickText("Monday pulse")
        // Called without waiting, so the row tap must start the survey at once.
        val started = nextStarted("com.welmelio.guudjob.userinterface.rating.push.PushSurveyActivity")
        assertEquals("4", started!!.getStringExtra("surveyId"))
    }

    @Test
    fun keepLearningListsTrainingsAndOpensTheDetail() {
        val activity = startHome("keep_learning")
        waitFor { "Negotiation basics" in activity.shownTexts() }
        // This tab lists trainings, but not the onboarding one.
        assertFalse("Welcome to Acme" in activity.shownTexts())

        activity.clickText("Negotiation basics")
        val started = nextStarted(TrainingActivity::class.java.name)
        assertEquals("2", started!!.getStringExtra("trainingId"))
    }

    @Test
    fun bottomNavigationOpensTheActionsWhichLeadBackToASection() {
        val activity = startHome("recognition")
        waitFor { "Closed the big deal" in activity.shownTexts() }

        // Setting selectedItemId runs the item-selected listener as a tap would.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.bottom_menu_actions
        // The actions screen is built from the intent home queued, then its Surveys entry is
        // tapped.
        val actions = Robolectric.buildActivity(ActionsActivity::class.java, nextStarted(ActionsActivity::class.java.name)).setup().get()
        actions.clickText("Surveys")

        val home = nextStarted(HomeActivity::class.java.name)!!
        assertEquals("available_push_surveys", home.getStringExtra("EXTRA_GO_TO_SPECIFIC_VIEW"))
        // FLAG_ACTIVITY_CLEAR_TOP is tested by bitmask. It brings back the home already on the
        // stack instead of stacking a new one, and the actions screen must finish itself.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(actions.isFinishing)
    }
}

/** Fred works on his own: his company offers no products. */
@RunWith(RobolectricTestRunner::class)
class HomeWithoutCompanyTest {

    /**
     * A second seeded user, one whose company offers no products.
     */
    @get:Rule
    val backend = Backend("fred")

    @Test
    fun aUserWithoutTheCompanyGetsNoTabsNorSections() {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "com.welmelio.guudjob.userinterface.home.activity.HomeActivity")
        // No tab extra is given, so home opens with its default choice.
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        activity.findViewById<DrawerLayout>(R.id.home_drawer_layout).openDrawer(GravityCompat.START, false)
        // With no tabs there is no tab content to wait on, so the side menu header's name is the
        // readiness signal. The ?. tolerates the header not existing yet.
        waitFor { activity.findViewById<TextView>(R.id.side_menu_header_user_name)?.text?.toString() == "Fred Free" }

        assertEquals(0, activity.findViewById<TabLayout>(R.id.home_tabs).tabCount)
        // The plain menu icon, where the user with an unread notification gets the unread one.
        assertEquals(R.drawable.ic_menu, shadowOf(activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.home_toolbar).navigationIcon).createdFromResId)
        assertFalse(activity.findViewById<View>(R.id.side_menu_communication).isShown)
        assertFalse("Acme intranet" in activity.shownTexts())
    }
}
