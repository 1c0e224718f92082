package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.welmelio.guudjob.userinterface.rating.detail.regular.RegularRatingDetailActivity
import androidx.fragment.app.Fragment

/**
 * Opens screens outside the caller: the app's start (login) screen, the mail app, a browser.
 */
object Navigator {

    /**
     * The start screen (the launcher activity) on a new task, where an unauthenticated user signs
     * in again.
     */
    @JvmStatic
    fun openLogin(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun openLogin(fragment: Fragment) {
        fragment.activity?.let { openLogin(it) }
    }

    @JvmStatic
    fun startLogin(activity: Activity) = openLogin(activity)

    @JvmStatic
    fun openAuthentication(activity: Activity) = openLogin(activity)

    @JvmStatic
    fun handleAuthenticationFailure(activity: Activity) = openLogin(activity)

    @JvmStatic
    fun handleAuthenticationError(activity: Activity) = openLogin(activity)

    /**
     * A new mail to the address, in the user's mail app.
     */
    @JvmStatic
    fun openEmail(fragment: Fragment, to: String) {
        val context = fragment.context ?: return
        startIfHandled(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to")))
    }

    @JvmStatic
    fun openUrl(activity: Activity, url: String) {
        startIfHandled(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun startIfHandled(context: Context, intent: Intent) {
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Back to the app's start on a new task, after the signed-in account is gone.
     */
    @JvmStatic
    fun navigate(activity: Activity) = openLogin(activity)

    /**
     * The regular rating's detail, where the rating is shared.
     */
    @JvmStatic
    fun shareRating(activity: Activity, ratingId: String) {
        activity.startActivity(Intent(activity, RegularRatingDetailActivity::class.java).putExtra("destinationParam", ratingId))
    }
}
