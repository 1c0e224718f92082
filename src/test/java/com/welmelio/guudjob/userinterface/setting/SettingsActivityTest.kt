/*
 * Reaches settings the way a user does: Robolectric builds Home, the test waits for its tabs,
 * opens the drawer and clicks the settings item, then builds SettingsActivity from the intent that
 * nextStarted returns. Once the preference fragment tagged "settingsFragment" exists, the test
 * checks the e-mail preference's summary. It then uses tap to click rows by title and read which
 * activity each row starts. Each tap takes one intent off the activity's shadow queue, so the four
 * checks each see only their own row's start.
 */
package com.welmelio.guudjob.userinterface.setting

import android.content.ComponentName
import android.content.Intent
import android.preference.PreferenceFragment
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.home.nextStarted
import com.welmelio.guudjob.userinterface.maillauncher.FeedbackMailLauncherActivity
import com.welmelio.guudjob.userinterface.opensourceinfo.OpenSourceInfoActivity
import com.welmelio.guudjob.userinterface.user.delete.DeleteUserActivity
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
 * Settings, opened from Home's side menu, load the account configuration from the server: they show the
 * user's e-mail and offer deleting the account, the licences, the feedback mail and the terms.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @get:Rule
    val backend = Backend("ana")

    /**
     * The expected ComponentNames are built from this application, so the package and class of
     * each started intent must both match.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun openFromSideMenu(): SettingsActivity {
        val intent = Intent().setClassName(app, HomeActivity::class.java.name)
        // setup() takes Home through create, start and resume, so its load begins here.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Home's load keeps the user's e-mail in the session.
        waitFor { home.findViewById<TabLayout>(R.id.home_tabs).tabCount > 0 }
        // Opening without animation leaves the drawer open at once, before the click on its item.
        home.findViewById<DrawerLayout>(R.id.home_drawer_layout).openDrawer(GravityCompat.START, false)
        home.findViewById<View>(R.id.side_menu_settings).performClick()
        // Robolectric does not launch the started activity itself, so one is built from the intent
        // Home produced and gets the extras Home put in.
        return Robolectric.buildActivity(SettingsActivity::class.java, nextStarted(SettingsActivity::class.java.name)).setup().get()
    }

    /** Taps the settings row with the title given and gives the screen it opens. */
    private fun SettingsActivity.tap(title: String): ComponentName? {
        // A ListView has no child rows until it is measured and laid out; the 1000x2000 bounds
        // decide how many rows exist, and an entry placed below them would have no row.
        val list = findViewById<ListView>(android.R.id.list).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // first throws NoSuchElementException if no row's title equals the text, for example after
        // a string is renamed.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text?.toString() == title }
        list.performItemClick(row, list.getPositionForView(row), 0)
        // nextStartedActivity removes the intent from the shadow's queue; an implicit intent has a
        // null component, which fails the comparison instead of throwing.
        return shadowOf(this).nextStartedActivity.component
    }

    @Test
    fun showsTheEmailAndOpensEachEntry() {
        val activity = openFromSideMenu()
        // The cast on the next line would throw on null, so it runs only once the fragment has
        // been added.
        waitFor { activity.fragmentManager.findFragmentByTag("settingsFragment") != null }

        val settings = activity.fragmentManager.findFragmentByTag("settingsFragment") as PreferenceFragment
        assertEquals("ana@acme.test", settings.findPreference("pref_key_email").summary)
        assertEquals(ComponentName(app, DeleteUserActivity::class.java), activity.tap("Delete account"))
        assertEquals(ComponentName(app, OpenSourceInfoActivity::class.java), activity.tap("Open-source licences"))
        assertEquals(ComponentName(app, FeedbackMailLauncherActivity::class.java), activity.tap("Send feedback"))
        assertEquals(ComponentName(app, TermsAndConditionsRouterActivity::class.java), activity.tap("Terms and privacy"))
    }
}
