/*
 * The shortcut activity is built with setup(), and the intent it starts is taken from its shadow.
 * In the signed-in case that intent builds SplashActivity. The intents the splash then starts are
 * drained into a list, first from the splash's shadow and then from the application's. The
 * signed-out case clears AppPreferences first and checks that the shortcut itself restarts at the
 * splash with the task cleared.
 */
package com.welmelio.guudjob.userinterface.shortcut

import android.content.Intent
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import testing.Backend

/** The "my profile" launcher shortcut: signed in, the user's own page over Home; signed out, the start's sign-in. */
@RunWith(RobolectricTestRunner::class)
class MyProfileShortcutActivityTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private fun tapShortcut() = Robolectric.buildActivity(MyProfileShortcutActivity::class.java,
        Intent(Intent.ACTION_VIEW).setClassName(app, MyProfileShortcutActivity::class.java.name)).setup().get()

    @Test
    fun shortcutOpensTheOwnProfileOverHome() {
        val splashIntent = shadowOf(tapShortcut()).nextStartedActivity
        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        // generateSequence stops at the first null, that is, once neither queue holds an intent,
        // so every start is collected whatever its order.
        val started = generateSequence { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.toList()
        assertEquals(setOf("HomeActivity", "UserDetailActivity"), started.map { it.component!!.className.substringAfterLast('.') }.toSet())
        // single throws if no started intent, or more than one, carries userId; "1" is the id that
        // UserDetailActivityTest shows as Ana Garcia.
        assertEquals("1", started.single { it.hasExtra("userId") }.getStringExtra("userId"))
    }

    @Test
    fun signedOutShortcutRestartsTheApp() {
        // Clearing the stored session gives the shortcut no signed-in user.
        AppPreferences.getInstance(app).clear()
        val shortcut = tapShortcut()
        val start = shadowOf(shortcut).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, start.component!!.className)
        // Kotlin's infix and binds tighter than !=, so this tests the CLEAR_TASK bit whatever
        // other flags are set.
        assertTrue(start.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
