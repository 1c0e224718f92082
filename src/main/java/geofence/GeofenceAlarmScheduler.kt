/*
 * Schedules an hourly, inexact repeating alarm that broadcasts to UpdateGeofencesAlarmReceiver. It
 * does so only once fine location permission is granted, and only if preferences don't already
 * mark the alarm as scheduled. start and checkPermissionAndSchedule lead to the same check. The
 * geofenceScheduled flag in AppPreferences is what keeps repeat calls from scheduling again.
 */
package geofence

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import com.welmelio.guudjob.android.alarm.UpdateGeofencesAlarmReceiver
import preferences.AppPreferences

class GeofenceAlarmScheduler(context: Context) {

    private val appContext = context.applicationContext
    private val preferences = AppPreferences.getInstance(context)

    fun start() {
        checkPermissionAndSchedule()
    }

    /**
     * ELAPSED_REALTIME does not wake the device, so an alarm that falls due while it sleeps waits
     * until it wakes. Request code 1 together with the receiver intent identifies the
     * PendingIntent.
     */
    private fun scheduleAlarm() {
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        alarmManager.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            // first run five minutes from now
            SystemClock.elapsedRealtime() + 300_000L,
            AlarmManager.INTERVAL_HOUR,
            PendingIntent.getBroadcast(
                appContext,
                1,
                Intent(appContext, UpdateGeofencesAlarmReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Recorded so that scheduleIfNeeded skips every later call.
        preferences.geofenceScheduled = true
    }

    private fun scheduleIfNeeded() {
        if (!preferences.geofenceScheduled) {
            scheduleAlarm()
        }
    }

    /**
     * Without the permission nothing is scheduled and the flag stays false, so a call made after
     * the grant can still schedule.
     */
    fun checkPermissionAndSchedule() {
        val checkResult =
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION)

        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            scheduleIfNeeded()
        }
    }
}
