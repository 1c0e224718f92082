package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welmelio.guudjob.userinterface.splash.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The start command (README): the app under Robolectric from its manifest, its Application and its
 * launcher activity, with the backend replacement serving on the api_url setting's port. It follows the
 * screens the app opens and prints each one: its activity and the texts it shows. It starts as a new
 * user (signed out), or signed in as the seeded user that -Dstart.user names (ana, bob, carol, fred, hugo).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @get:Rule val backend = testing.Backend(System.getProperty("start.user")?.takeIf { it.isNotBlank() })

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_MAIN)
        var hops = 0
        while (intent != null && hops++ < 5) {
            val activity = show(intent) ?: break
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
    }

    private fun show(intent: Intent): Activity? {
        val name = intent.component?.className ?: return null
        return try {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            ShadowLooper.idleMainLooper()
            println("SCREEN $name")
            texts(activity.window.decorView).forEach { println("  | $it") }
            activity
        } catch (e: Throwable) {
            println("SCREEN $name could not start: $e")
            null
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
