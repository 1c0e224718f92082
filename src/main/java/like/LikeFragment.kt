/*
 * Hosts a LikeView and forwards its taps to a presenter that each subclass creates from the
 * fragment arguments. buildArguments fills the Bundle that the lazy fields read back, and
 * createPresenter hands those values to newPresenter. The presenter's view states then call
 * updateLikeState and setProgressVisible. The view is disabled while progress shows, and the
 * listener is attached only between onResume and onPause.
 */
package like

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.extensions.vibrate
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.views.like.LikeView

abstract class LikeFragment : BaseFragment(), ContactSelection,
  com.welmelio.guudjob.userinterface.views.like.LikeView.Listener {
  /**
   * Arguments are read lazily on first use, so they must be set before createPresenter runs; a
   * missing id throws on the non-null assertion.
   */
  private val id by lazy { requireArguments().getString("id")!! }
  private val count by lazy { requireArguments().getInt("count") }
  private val likeId by lazy { requireArguments().getString("likeId") }
  private val group by lazy { requireArguments().getBoolean("groupAck", false) }

  protected abstract fun newPresenter(
    id: String,
    count: Int,
    likeId: String?,
    group: Boolean
  ): BasePresenter

  /**
   * This cast holds only while newPresenter returns a LikePresenter subclass, as every subclass
   * here does.
   */
  private val likePresenter: LikePresenter get() = presenter as LikePresenter

  override fun createPresenter(): BasePresenter {
    return newPresenter(id, count, likeId, group)
  }

  override fun setProgressVisible(visible: Boolean) {
    super.setProgressVisible(visible)
    // Disabling the LikeView while progress shows blocks taps during a request.
    likeEnabled = visible.not()
  }

  private var likeEnabled: Boolean get() = view!!.findViewById<LikeView>(ResourceIds.likeView).isEnabled
    set(value) {
      view!!.findViewById<LikeView>(ResourceIds.likeView).isEnabled = value
    }

  override fun updateLikeState(count: Int, liked: Boolean) {
    view!!.findViewById<LikeView>(ResourceIds.likeView).setCount(count)
    view!!.findViewById<LikeView>(ResourceIds.likeView).setLiked(liked)
  }

  /**
   * Each tap submits to the presenter, which picks like or dislike from its stored like id, and
   * then vibrates briefly.
   */
  override fun refreshLike(liked: Boolean) {
    likePresenter.submitLike()
    vibrate(25L)
  }

  companion object {
    fun buildArguments(
      id: String, count: Int, likeId: String? = null, group: Boolean = false
    ) = Bundle().apply {
      putString("id", id)
      putInt("count", count)
      putBoolean("groupAck", group)
      // The like id is put only when it is non-null, so getString("likeId") yields null for an
      // item that is not yet liked.
      likeId?.let { putString("likeId", it) }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_like, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The listener is attached only while the fragment is resumed and cleared in onPause, so taps
   * never reach a paused fragment.
   */
  override fun onResume() {
    super.onResume()
    view!!.findViewById<LikeView>(ResourceIds.likeView).setListener(this)
  }

  override fun onPause() {
    super.onPause()
    view!!.findViewById<LikeView>(ResourceIds.likeView).setListener(null)
  }
}
