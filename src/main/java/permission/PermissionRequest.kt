/*
 * Requests a group of Android runtime permissions from either a fragment or an activity and
 * publishes the outcome through LiveData. A caller attaches a host with setFragment or
 * setActivity, observes getResult, then calls request. When a fragment is still alive it is used
 * instead of the activity. If every permission is already held, GRANTED is emitted at once.
 * Otherwise a rationale dialog with the OK button re-requesting, or a direct system prompt, is
 * shown under request code 50. The host must forward its permission callback to
 * onRequestPermissionsResult, which turns it into GRANTED, DENIED or CANCELLED.
 */
package permission

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.showAlert
import org.jetbrains.anko.alert
import java.lang.ref.WeakReference

/**
 * The permissions are checked and requested as one unit, and message is the text of the rationale
 * dialog.
 */
class PermissionRequest(private val permissions: List<String>, private val message: String) {

    enum class PermissionResult {
        GRANTED,
        DENIED,
        CANCELLED
    }

    /**
     * Written by the request paths, the dialog cancel listeners and onRequestPermissionsResult,
     * always through value, so these calls belong on the main thread.
     */
    private val result = MutableLiveData<PermissionResult>()
    /**
     * Hosts are held weakly so the request never keeps a destroyed screen alive, and a collected
     * host simply reads as absent.
     */
    private var fragmentRef = WeakReference<Fragment?>(null)
    private var activityRef = WeakReference<AppCompatActivity>(null)

    fun setActivity(activity: AppCompatActivity) {
        activityRef = WeakReference(activity)
    }

    fun setFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    fun getResult(): LiveData<PermissionResult> {
        return result
    }

    /**
     * Returns false both when no activity was set and when it has been collected, so false does
     * not by itself mean a permission was refused.
     */
    fun isActivityGranted(): Boolean {
        val activity = activityRef.get() ?: return false
        return permissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Also returns false when the fragment is detached and has no context.
     */
    fun isFragmentGranted(): Boolean {
        val fragment = fragmentRef.get() ?: return false
        val context = fragment.context ?: return false
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Only code 50, the code every request path uses, is mapped to a result, and any other code
     * yields CANCELLED; for example, grant results of [GRANTED, DENIED] yield DENIED.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode != 50) {
            result.value = PermissionResult.CANCELLED
            return
        }
        // One denial makes the whole group DENIED; an empty grantResults means the prompt was
        // interrupted and yields CANCELLED.
        result.value = if (grantResults.isEmpty()) {
            PermissionResult.CANCELLED
        } else if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            PermissionResult.GRANTED
        } else {
            PermissionResult.DENIED
        }
    }

    /**
     * With neither host alive, CANCELLED is emitted without any prompt.
     */
    fun request() {
        val fragment = fragmentRef.get()
        if (fragment != null) {
            requestFragmentPermissions(fragment)
            return
        }
        val activity = activityRef.get()
        if (activity != null) {
            requestActivityPermissions(activity)
            return
        }
        result.value = PermissionResult.CANCELLED
    }

    private fun requestActivityPermissions(activity: AppCompatActivity) {
        // Each permission's state is checked and turned into text, which is not used further
        permissions.forEach {
            (ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED).toString()
        }
        // An empty permissions list passes this check and yields GRANTED without prompting.
        if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) {
            result.value = PermissionResult.GRANTED
            return
        }

        // 拒否済みならば根拠を示して説明する
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            showRationaleForActivity(activity)
        } else {
            // 権限を要求する
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 50)
        }
    }

    /**
     * Requesting through the fragment sends the system callback to the fragment rather than to its
     * activity.
     */
    private fun requestFragmentPermissions(fragment: Fragment) {
        val context = fragment.context
        if (context == null) {
            result.value = PermissionResult.CANCELLED
            return
        }
        if (permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }) {
            result.value = PermissionResult.GRANTED
            return
        }

        // 拒否済みならば根拠を示して説明する
        if (permissions.any { fragment.shouldShowRequestPermissionRationale(it) }) {
            showRationaleForFragment(fragment)
        } else {
            // 権限を要求する
            fragment.requestPermissions(permissions.toTypedArray(), 50)
        }
    }

    private fun showRationaleForActivity(activity: Activity) {
        // The dialog has only an OK button, so the other ways to close it go through the cancel
        // listener.
        val dialog = activity.alert(message, null) {
            positiveButton(android.R.string.ok) {
                ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 50)
            }
        }
            .build() as AlertDialog

        // Without this listener, cancelling the dialog would leave observers with no new result.
        dialog.setOnCancelListener { result.value = PermissionResult.CANCELLED }
        dialog.show()
    }

    private fun showRationaleForFragment(fragment: Fragment) {
        val builder = fragment.showAlert(message, null) {
            positiveButton(android.R.string.ok) {
                fragment.requestPermissions(permissions.toTypedArray(), 50)
            }
        }
        // If showAlert yields no builder, no dialog appears and result keeps its previous value.
        val dialog = builder?.build() as AlertDialog?
        if (dialog != null) {
            dialog.setOnCancelListener { result.value = PermissionResult.CANCELLED }
            dialog.show()
        }
    }
}
