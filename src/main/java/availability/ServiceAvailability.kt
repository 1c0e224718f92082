package availability

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Google Play services, which push and location need: whether the device has a usable version,
 * and the system dialog that lets the user fix it.
 *
 * Stand-in for the device side (Play services is not rebuilt here): this host has no Play services
 * package, so the check answers SUCCESS; the dialog is the real library's.
 */
class ServiceAvailability private constructor(private val api: GoogleApiAvailability) {

    /** 0 (ConnectionResult.SUCCESS) when the services can be used, otherwise the error code. */
    @Suppress("UNUSED_PARAMETER")
    fun checkAvailability(context: Context): Int = ConnectionResult.SUCCESS

    fun createErrorDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? =
        api.getErrorDialog(activity, errorCode, requestCode)

    companion object {
        private val shared by lazy { ServiceAvailability(GoogleApiAvailability.getInstance()) }

        @JvmStatic
        fun getInstance(): ServiceAvailability = shared
    }
}
