/*
 * Shows one user's acknowledgements on top of BaseRatingsFragment. The user id travels in the
 * fragment arguments and feeds both the AcknowledgementsLoader presenter and the all-ratings
 * activity. Views are found through a per-id cache that is emptied when the view is destroyed.
 */
package app.acknowledgements

import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement.ReceivedAcknowledgementsActivity
import ratings.BaseRatingsFragment

class ReceivedAcknowledgementsFragment : BaseRatingsFragment() {

  companion object {

    fun newInstance(userId: String, title: String): ReceivedAcknowledgementsFragment {
      return ReceivedAcknowledgementsFragment().apply {
        arguments = BaseRatingsFragment.createArguments(title).apply {
          putString("userId", userId)
        }
      }
    }
  }

  private val userId by lazy {
    // Throws if the fragment was not created through newInstance, because the id has no fallback.
    requireArguments().getString("userId")!!
  }

  private val viewCache = mutableMapOf<Int,View?>()

  override fun findCachedView(viewId: Int): View? {
    // getOrPut treats a stored null as missing, so a lookup made before the view exists is retried
    // on the next call.
    return viewCache.getOrPut(viewId) {
      view?.findViewById(viewId)
    }
  }

  override fun getTitleText(): String? {
    return getString(R.string.more_acknowledgements)
  }

  override fun getRatingUser(rating: GenericRating): User? {
    return rating.ratingUser
  }

  override fun openAllRatings() {
    ReceivedAcknowledgementsActivity.start(this, userId)
  }

  /**
   * Replaces the base empty-state title and hides the message view entirely.
   */
  override fun showEmptyState() {
    (findCachedView(ResourceIds.emptyStateTitle) as TextView).text =
        getString(R.string.no_received_acknowledgements_title)

    (findCachedView(ResourceIds.emptyStateMessage) as TextView).visibility = View.GONE
  }

  override fun createPresenter(): AcknowledgementsLoader {
    return AcknowledgementsLoader(userId)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing here stops a recreated view from getting views of the destroyed layout.
    clearViewCache()
  }

  override fun clearViewCache() {
    viewCache.clear()
  }
}
