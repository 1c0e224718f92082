package availability

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Google Play services, which push and location need: whether the device has a usable version,
 * and the system dialog that lets the user fix it.
 */
class ServiceAvailability private constructor(private val api: GoogleApiAvailability) {

    /**
     * 0 when the services can be used, otherwise the error code the user can fix through
     * createErrorDialog; an error the user can't fix also counts as usable, so the app still starts.
     */
    fun checkAvailability(context: Context): Int {
        val code = api.isGooglePlayServicesAvailable(context)
        return if (code != ConnectionResult.SUCCESS && api.isUserResolvableError(code)) code else ConnectionResult.SUCCESS
    }

    fun createErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? =
        api.getErrorDialog(activity, errorCode, requestCode)

    companion object {
        private val shared by lazy { ServiceAvailability(GoogleApiAvailability.getInstance()) }

        @JvmStatic
        fun getInstance(): ServiceAvailability = shared
    }
}
