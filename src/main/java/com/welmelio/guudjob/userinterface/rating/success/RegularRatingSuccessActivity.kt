/*
 * Shows the screen that follows a successful regular rating, picking between a fragment that uses
 * the device location and one that does not. On create it asks the Play services settings client
 * whether location settings are satisfied, then checks the fine location permission. If both pass,
 * it observes a fresh location and swaps in the with-location fragment; otherwise it shows the
 * without-location fragment. Actions from the shared LocationDialogViewModel can rerun this chain
 * or finish the activity. Permission answers come back through PermissionRequest, and settings
 * fixes come back through onActivityResult with request code 1.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.extensions.observeWith
import app.ratingsuccess.LocationDialogViewModel
import app.ratingsuccess.RatingSuccessWithLocationFragment
import app.ratingsuccess.RatingSuccessWithoutLocationFragment
import app.util.ErrorReporter
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.location.FreshLocationManager
import intents.IntentHelper
import permission.PermissionRequest

class RegularRatingSuccessActivity : AppCompatActivity() {
    private val logTag: String by lazy { javaClass.simpleName }
    /**
     * A missing extra gives 0 points, which is then passed to whichever result fragment is
     * created.
     */
    private val points: Int by lazy { intent.getIntExtra(EXTRA_POINTS, 0) }
    private val viewModel: LocationDialogViewModel by lazy {
        ViewModelProvider(this).get(LocationDialogViewModel::class.java)
    }
    /**
     * Built on first use, which happens in onCreate at the earliest, so the explanation string is
     * read from an attached activity.
     */
    private val locationPermission: PermissionRequest by lazy {
        PermissionRequest(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.explanation_location_permission)
        )
    }

    companion object Launcher {
        /**
         * The caller gets this activity's result under requestCode; points travels as the
         * EXTRA_POINTS extra and is read back by the points property.
         */
        fun launch(fragment: Fragment, requestCode: Int, points: Int) {
            val intent = fragment.context?.let {
                IntentHelper.createIntent(
                    it,
                    RegularRatingSuccessActivity::class.java,
                    EXTRA_POINTS to points
                )
            }
            fragment.startActivityForResult(intent, requestCode)
        }

        private const val EXTRA_POINTS = "points"
    }

    /**
     * Runs action when the permission is already held, otherwise the fallback; passing null as the
     * fallback makes the call do nothing in that case.
     */
    private fun locationPermission(onPermissionNotGranted: (() -> Unit)?, action: () -> Unit) {
        if (locationPermission.isActivityGranted())
            action()
        else
            onPermissionNotGranted?.invoke()
    }

    /**
     * Each call creates a new FreshLocationManager and observer tied to this activity's lifecycle.
     * A null location only shows a toast and leaves the current fragment in place.
     */
    private fun requestLocation() {
        if (!locationPermission.isActivityGranted()) return
        FreshLocationManager(applicationContext, this).getLocationLiveData()
            .observe(this) { location ->
                if (location != null) {
                    addFragment(location)
                } else {
                    Toast.makeText(
                        this,
                        R.string.regular_rating_success_enable_location_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
    }
    private fun findWithLocationFragment(): RatingSuccessWithLocationFragment? {
        return supportFragmentManager.findFragmentByTag(WITH_LOCATION_FRAGMENT_TAG) as? RatingSuccessWithLocationFragment
    }
    private fun findWithoutLocationFragment(): RatingSuccessWithoutLocationFragment? {
        return supportFragmentManager.findFragmentByTag(WITHOUT_LOCATION_FRAGMENT_TAG) as? RatingSuccessWithoutLocationFragment
    }
    /**
     * ENABLE_LOCATION chains the settings check, then the permission check (requesting it if
     * missing), then the location request; a settings failure goes to handleEnableLocationFailure.
     * Null and other actions are ignored.
     */
    private fun onEvent(action: LocationDialogViewModel.Action?) {
        action?.let { action ->
            when (action) {
                LocationDialogViewModel.Action.ENABLE_LOCATION ->
                    checkLocationSettings({
                        locationPermission({
                            // Request the permission if it is not granted already.
                            locationPermission.request()
                        }, ::requestLocation)
                    }, ::handleEnableLocationFailure)
                LocationDialogViewModel.Action.ACCEPT -> finish()
                else -> {
                }
            }
        }
    }
    private fun handleEnableLocationFailure(e: Exception) {
        // Only a resolvable failure can be repaired by the system dialog; anything else is logged
        // and reported to the user.
        if (e !is ResolvableApiException) {
            ErrorReporter.logError(logTag, e) // Location settings are not satisfied and we have no way to fix the settings.
            // Provide message for user when location cannot be obtained.
            Toast.makeText(
                this,
                R.string.regular_rating_success_enable_location_error,
                Toast.LENGTH_LONG
            ).show()
        } else
            // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
            e.startResolutionForResult(this, 1)
    }

    private fun addFragment(location: Location) {
        // Guard against a second with-location fragment when the location LiveData emits again or
        // requestLocation runs more than once. The replace below also removes the without-location
        // fragment if it is showing.
        if (findWithLocationFragment() != null) return
        val fragment = RatingSuccessWithLocationFragment.newInstance(location, points)
        // Put the fragment into the 'regularRatingSuccessRoot' container
        supportFragmentManager.beginTransaction()
            .replace(R.id.regularRatingSuccessRoot, fragment, WITH_LOCATION_FRAGMENT_TAG)
            .commit()
    }
    private fun addRatingEvaluationFragment() {
        // Skips the work if the without-location fragment is already present, e.g. after
        // recreation restored it.
        if (findWithoutLocationFragment() != null) return
        val fragment = RatingSuccessWithoutLocationFragment.newInstance(points)
        // Put the fragment into the 'regularRatingSuccessRoot' container
        supportFragmentManager.beginTransaction()
            .replace(R.id.regularRatingSuccessRoot, fragment, WITHOUT_LOCATION_FRAGMENT_TAG)
            .commit()
    }
    private fun checkLocationSettings(
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Uses a default LocationRequest and this activity's settings client; the four-argument
        // overload lets both be supplied explicitly.
        checkLocationSettings(
            onSuccess,
            onFailure,
            LocationRequest.create(),
            LocationServices.getSettingsClient(this)
        )
    }
    // Check user location settings
    private fun checkLocationSettings(
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit,
        locationRequest: LocationRequest,
        locationSettingsClient: SettingsClient
    ) {
        val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            .build()
        // Both callbacks run asynchronously after the task completes, so onCreate returns before
        // any fragment is chosen.
        locationSettingsClient.checkLocationSettings(locationSettingsRequest)
            .addOnSuccessListener { onSuccess() }
            .addOnFailureListener { onFailure(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) { // Check for the integer request code originally supplied to startResolutionForResult().
            // RESULT_OK means the user accepted the settings dialog. With the permission already
            // held, location is requested at once; otherwise the inner call asks for the
            // permission, and the result observer in onCreate continues once it is granted. Other
            // result codes leave the screen unchanged.
            1 -> when (resultCode) {
                Activity.RESULT_OK -> locationPermission({
                    locationPermission({ locationPermission.request() }, ::requestLocation)
                }, ::requestLocation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regular_rating_success)
        // Registered before the settings check so dialog actions are handled however that check
        // turns out.
        viewModel.result.observe(this, ::onEvent)
        // The initial decision: settings satisfied and permission held leads to requestLocation; a
        // missing permission or failed settings leads to the without-location fragment.
        checkLocationSettings({
            locationPermission({
                // Add the rating evaluation fragment when the permission is not granted.
                addRatingEvaluationFragment()
            },
                ::requestLocation
            )
        }, {
            // Location settings cannot be satisfied
            addRatingEvaluationFragment()
        })
        // Load the location once the permission has been granted.
        locationPermission.getResult().observeWith(this) {
            when (it) {
                PermissionRequest.PermissionResult.GRANTED -> requestLocation()
                else -> {
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the grant results to PermissionRequest, which publishes the outcome consumed by
        // the getResult observer set up in onCreate.
        locationPermission.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the permission helper to this instance on every resume, so a recreated activity
        // is the one used for checks and requests.
        locationPermission.setActivity(this)
    }
}
/**
 * Tags let the find methods detect fragments already added, including ones restored by the
 * fragment manager.
 */
private const val WITH_LOCATION_FRAGMENT_TAG = "withLocationFragment"
private const val WITHOUT_LOCATION_FRAGMENT_TAG = "withoutLocationFragment"
