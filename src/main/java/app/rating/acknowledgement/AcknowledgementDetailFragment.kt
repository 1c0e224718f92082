/*
 * Shows the detail screen for a single acknowledgement on top of RatingDetailFragment, with an
 * AcknowledgementDetailPresenter built from the "ratingId" argument. The base class calls the
 * create* factories and the update* hooks, and this class fills in the reason label, the private
 * warning and the menu from the presenter's loaded rating. Views are looked up through a cache
 * that onDestroyView empties, so lookups only work while the fragment's view exists.
 */
package app.rating.acknowledgement

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import app.extensions.bold
import app.extensions.colorize
import app.extensions.fromHtml2
import app.resources2.ResourceIds
import app.util.color
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.creation.acknowledgement.EditAcknowledgementActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import com.welmelio.guudjob.userinterface.views.PrivateWarningView
import like.GroupAckFragment
import like.LikeFragment
import page.RatingDetailArguments

class AcknowledgementDetailFragment : RatingDetailFragment() {

    companion object {
        /**
         * Stores the id under "ratingId", the key the lazy ratingId property reads back.
         */
        fun newInstance(ackId: String): AcknowledgementDetailFragment =
            AcknowledgementDetailFragment().apply {
                arguments = Bundle().apply { putString("ratingId", ackId) }
            }
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Read on first use; the !! throws if the fragment was created without a "ratingId" argument.
     */
    private val ratingId by lazy { requireArguments().getString("ratingId")!! }
    /**
     * Cast on every access, which holds only while the base class's presenter is the one
     * createPresenter returned.
     */
    private val childPresenter: AcknowledgementDetailPresenter
        get() = presenter as AcknowledgementDetailPresenter

    override fun createPresenter(): AcknowledgementDetailPresenter =
        AcknowledgementDetailPresenter(requireContext(), ratingId)

    override fun createPageFragment() = RatingDetailArguments.create(ratingId, isGroup = false)
    override fun createChildPresenter(presenter: RatingDetailPresenter): LikeFragment = GroupAckFragment.newInstance(
        childPresenter.ratingId,
        childPresenter.likeCount,
        childPresenter.likeId
    )

    override fun updateActionLabel() {
        actionLabelView?.let {
            // The reason's enum name is upper-cased, coloured and bolded; with no acknowledgement
            // or no reason, the template gets an empty string instead.
            val reason = childPresenter.getAcknowledgement()
                ?.reason?.name
                ?.toUpperCase()
                ?.colorize(color(R.color.main_app_color))
                ?.bold() ?: ""
            val message = getString(R.string.acknowledgement_detail_rating_message_template, reason)
            it.text = "$message".fromHtml2()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Runs after the base class has built the menu, so the report/block item it may add is
        // hidden here.
        menu.findItem(R.id.action_report_block)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = super.onOptionsItemSelected(item)
        // Edit is handled only when the base class did not consume the click and an
        // acknowledgement has loaded; otherwise the base result is returned unchanged.
        if (!consumed && item.itemId == R.id.action_edit && childPresenter.getAcknowledgement() != null) {
            EditAcknowledgementActivity.launch(requireActivity(), childPresenter.getAcknowledgement()!!)
            consumed = true
        }
        return consumed
    }

    override fun updateViews() {
        super.updateViews()
        // An acknowledgement that has not loaded counts as not private, so the warning stays
        // hidden until loading finishes.
        val isPrivate = childPresenter.getAcknowledgement()?.isPrivate == true
        (findCachedViewById(ResourceIds.privateWarningView) as PrivateWarningView).visibility =
            if (isPrivate) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so the cache is emptied and the next
        // view gets fresh lookups.
        clearFindViewByIdCache()
    }

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    // Looked-up views are cached until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        // A hit returns at once; on a miss, a null result is returned without caching when there
        // is no view or no match, so a failed lookup is retried next time.
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
}
