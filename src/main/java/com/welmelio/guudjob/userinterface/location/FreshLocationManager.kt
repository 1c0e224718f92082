/*
 * Delivers one current device location through a LiveData. It uses the fused provider's last known
 * fix, and falls back to live high-accuracy updates when that fix is null. getLocationLiveData
 * starts each request. A null last location sets pendingStart and, if the lifecycle owner is
 * started, subscribes UpdatesCallback. The first result or a loss of availability is posted and
 * ends the wait. The ON_START and ON_STOP handlers subscribe and unsubscribe around that flag, so
 * a pending wait survives the owner being stopped. Null is posted when permission is missing or no
 * fix can be had.
 */
package com.welmelio.guudjob.userinterface.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import app.util.ErrorReporter

class FreshLocationManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
) : LifecycleObserver {

    /**
     * Replaced on every getLocationLiveData call, so callbacks still pending from an earlier call
     * write into the newest LiveData. onStart reads it only while pendingStart is true, and that
     * flag can only be set after this field is assigned.
     */
    private lateinit var location: MutableLiveData<Location>

    private val logTag by lazy {
        this@FreshLocationManager::class.java.simpleName
    }

    private val fusedClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val locationCallback by lazy {
        UpdatesCallback()
    }

    // Set while a fresh location is awaited from location updates
    private var pendingStart = false

    /**
     * Returns at once, and the value arrives later from the last-location task or from updates.
     * Without fine location permission the value is null right away and no request is made.
     */
    fun getLocationLiveData(): MutableLiveData<Location> {
        location = MutableLiveData()
        val permissionCheck = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            location.value = null
            return location
        }

        // A cached fix is delivered directly without touching pendingStart; only a null cached
        // location triggers fresh updates.
        fusedClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                this.location.value = location
            } else {
                requestFreshLocation()
            }
        }.addOnFailureListener { error ->
            ErrorReporter.logError(logTag, error)
            // Goes through postLocation so any wait flag is cleared along with the null value.
            postLocation(null)
        }
        return location
    }

    /**
     * Resumes updates that onStop removed while a fresh fix was still awaited. The permission is
     * checked again here, since it may have changed while the owner was stopped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        if (pendingStart) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                location.value = null
                return
            }
            requestLocationUpdates()
        }
    }

    /**
     * Updates are removed but pendingStart stays set, so onStart can resume the wait.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        removeLocationUpdates()
    }

    private fun postLocation(location: Location?) {
        this.location.value = location
        stopWaiting()
    }

    /**
     * Both callers check the fine location permission first, which the lint suppression relies on.
     * Looper.myLooper() must be non-null, so this has to run on a thread with a looper, and the
     * callback is delivered on that looper.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        val request = LocationRequest.create()
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Asks for a fix about every 1000 ms; the first one received ends the wait.
        request.setInterval(1_000)
        val looper = Looper.myLooper()!!
        fusedClient.requestLocationUpdates(request, locationCallback, looper)
    }

    private fun requestFreshLocation() {
        pendingStart = true
        // While the owner is below STARTED only the flag is set, and onStart subscribes later.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                location.value = null
                return
            }
            requestLocationUpdates()
        }
    }

    private fun removeLocationUpdates() {
        fusedClient.removeLocationUpdates(locationCallback)
    }

    /**
     * When the owner is stopped, onStop has already removed the updates, so removal is repeated
     * only while it is started.
     */
    private fun stopWaiting() {
        pendingStart = false
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            removeLocationUpdates()
        }
    }

    private inner class UpdatesCallback : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // An empty batch counts as a failure and posts null.
            if (result.locations.isEmpty()) {
                ErrorReporter.logError(logTag, Exception("no locations received"))
                postLocation(null)
                return
            }

            val location = result.locations.first()
            postLocation(location)
        }

        /**
         * Only a loss of availability is acted on. Posting null also stops the updates, so nothing
         * is retried.
         */
        override fun onLocationAvailability(availability: LocationAvailability) {
            if (!availability.isLocationAvailable) {
                postLocation(null)
            }
        }
    }
}
