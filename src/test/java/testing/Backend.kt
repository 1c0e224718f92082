package testing

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import backend.BackendServer
import butterknife.internal.DebouncingOnClickListener
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences

/**
 * The backend replacement serving on the api_url setting's port for one test, with fresh seed data,
 * the app's content providers created as at an app start, and the app signed in as a seeded user (its
 * token and id), or signed out when user is null.
 * Seeded users: "ana" (id 1, manager), "bob" (2), "carol" (3), "fred" (6), "hugo" (8, without a profile).
 */
class Backend(private val user: String? = "ana") : ExternalResource() {

    lateinit var server: BackendServer

    override fun before() {
        val app = RuntimeEnvironment.getApplication()
        server = BackendServer.start(Uri.parse(app.getString(R.string.api_url)).port)
        // One JVM runs many tests: what an earlier test's Application kept statically must not carry over.
        AppPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Guudjob::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, app)
        // ButterKnife's debouncer turns itself on again through a main-looper message that a test ending right
        // after a click never runs; every later click would be dropped.
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        // Android creates the manifest's content providers (libraries' initialisers among them) as the app starts;
        // Robolectric only when one is first asked for.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            app.contentResolver.acquireContentProviderClient(it.authority)?.close()
        }
        val preferences = AppPreferences.getInstance(app)
        preferences.clear()
        if (user != null) {
            preferences.userToken = "token-$user"
            preferences.accessToken = "token-$user"
            preferences.refreshToken = "refresh-$user"
            preferences.userId = mapOf("ana" to "1", "bob" to "2", "carol" to "3", "fred" to "6", "hugo" to "8").getValue(user)
            preferences.termsAccepted = true
            preferences.gdprAccepted = true
        }
    }

    override fun after() = server.stop()
}

/** Runs the main looper until the condition holds (network answers arrive on other threads). */
fun waitFor(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}
