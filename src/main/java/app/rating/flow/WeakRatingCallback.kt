/*
 * Maps each RateFragment listener event to one RouterActivity method, reaching the activity
 * through a weak reference.
 */
package app.rating.flow

import com.welmelio.guudjob.userinterface.rating.router.RouterActivity
import java.lang.ref.WeakReference

// Forwards rating results to the activity without keeping it alive.
class WeakRatingCallback(activity: RouterActivity) : RateFragment.RateListener {
  private val activityRef = WeakReference(activity)

  override fun onUnknownFailure() {
    // Once the activity is garbage collected, get() yields null and the event is dropped.
    activityRef.get()?.showGenericError()
  }

  override fun onNetworkFailure() {
    activityRef.get()?.showNetworkError()
  }

  override fun onForbiddenFailure() {
    activityRef.get()?.showPermissionDenied()
  }

  override fun onCanRate() {
    activityRef.get()?.launchAndFinish()
  }

  /**
   * The Int is forwarded unchanged.
   */
  override fun onCannotRate(message: Int) {
    activityRef.get()?.showErrorForCode(message)
  }
}
