/*
 * Runs in two steps. First the shortcut activity is built, and its started intent must target
 * SplashActivity and carry a DeepLink of kind RATE under "deepLink". Then that same intent builds
 * a SplashActivity, and its starts are collected from its own shadow and the application's until
 * both queues are empty.
 */
package com.welmelio.guudjob.userinterface.shortcut

import android.content.Intent
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import deeplink.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend

/** The "rate" launcher shortcut: the splash with the rate link, which a signed-in start opens over Home. */
@RunWith(RobolectricTestRunner::class)
class RateShortcutActivityTest {

    @get:Rule val backend = Backend("ana")

    @Test
    fun rateShortcutOpensTheSearchOverHome() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_VIEW).setClassName(app, RateShortcutActivity::class.java.name)
        val shortcut = Robolectric.buildActivity(RateShortcutActivity::class.java, launcher).setup().get()
        val splashIntent = shadowOf(shortcut).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)
        // The !! fails with a NullPointerException when no DeepLink extra is stored under that
        // key.
        assertEquals(DeepLink.Kind.RATE, splashIntent.getParcelableExtra<DeepLink>("deepLink")!!.kind)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        val started = generateSequence { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }.toList()
        // The comparison uses a set of simple class names, so it checks neither order nor package;
        // GlobalSearchActivity is the screen the rate link leads to.
        assertEquals(setOf("HomeActivity", "GlobalSearchActivity"), started.map { it.component!!.className.substringAfterLast('.') }.toSet())
    }
}
