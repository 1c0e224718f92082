/*
 * getClient keeps only the application context. getLastLocation returns a LastLocationRequest at
 * once and posts its deliver to the main looper, so when it is called on the main thread,
 * listeners attached in the same call chain are set before deliver runs. deliver calls at most one
 * listener, and a result whose listener is not set is dropped.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

/**
 * The device's last known location, from the system's location providers (the most recent fix of
 * any of them). The answer comes on the main thread after the listeners are set.
 */
object LocationProviders {

    @JvmStatic
    fun getClient(context: Context) = Client(context.applicationContext)

    class Client(private val context: Context) {
        fun getLastLocation() = LastLocationRequest(context).also { Handler(Looper.getMainLooper()).post(it::deliver) }
    }

    fun interface SuccessListener {
        fun onSuccess(location: Location)
    }

    fun interface FailureListener {
        fun onFailure(exception: Exception)
    }

    class LastLocationRequest(private val context: Context) {
        private var success: SuccessListener? = null
        private var failure: FailureListener? = null

        fun onSuccess(listener: SuccessListener) = apply { success = listener }

        fun onFailure(listener: FailureListener) = apply { failure = listener }

        @SuppressLint("MissingPermission")
        internal fun deliver() {
            try {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only enabled providers are asked, and those without a fix drop out. For example,
                // fixes taken at 1000 and 2500 ms give the 2500 one, and no fixes give null.
                val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
                if (location != null) success?.onSuccess(location)
                else failure?.onFailure(IllegalStateException("no last known location"))
            } catch (e: SecurityException) {
                // getLastKnownLocation throws SecurityException without location permission, and
                // here that exception goes to the failure listener rather than to the caller.
                failure?.onFailure(e)
            }
        }
    }
}
