package geofence

import android.Manifest
import android.app.AlarmManager
import android.location.Location
import android.location.LocationManager
import com.welmelio.guudjob.R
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
import testing.Backend
import testing.ShadowGeofencingClient
import testing.waitFor
import java.net.URL

/**
 * A signed-in start schedules the hourly geofence update; the alarm fetches the seeded geofences
 * near the device and registers them; a dwell in one sends it to the server as triggered.
 */
@RunWith(RobolectricTestRunner::class)
class GeofencesTest {

    @get:Rule val backend = Backend("ana")

    private val app = RuntimeEnvironment.getApplication()

    private val madrid = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 40.4205
        longitude = -3.7056
        accuracy = 12f
    }

    private fun notifications() = URL(app.getString(R.string.api_url) + "v1/notifications").openConnection()
        .apply { setRequestProperty("Authorization", "Bearer token-ana") }.getInputStream().reader().readText()

    @Test
    fun alarmRegistersTheNearbyGeofencesAndADwellIsSent() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, madrid)

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval)
        alarm.operation!!.send()

        // Only the Madrid office is within reach; the Barcelona one is not registered.
        waitFor { ShadowGeofencingClient.registered.isNotEmpty() }
        assertEquals(listOf("1"), ShadowGeofencingClient.registered.keys.toList())

        ShadowGeofencingClient.dwell(listOf("1"), madrid)
        waitFor { notifications().contains("\"geofence_id\":\"1\"") }
        assertTrue(notifications().contains("You are at Acme Madrid"))
    }
}
