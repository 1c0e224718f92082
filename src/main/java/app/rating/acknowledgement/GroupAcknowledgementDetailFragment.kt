/*
 * Shows a group acknowledgement's detail: the group avatar and name, a header with the number of
 * selected profiles, the profile list, the private warning and the reason label. It extends
 * RatingDetailFragment with a GroupAcknowledgementDetailPresenter built from the "ratingId"
 * argument, and the base class calls the create* factories and update* hooks. updateViews reads
 * the presenter's current rating each time, so calls made before and after loading both just
 * refresh the views. Views come from a cache that onDestroyView clears.
 */
package app.rating.acknowledgement

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.extensions.bold
import app.extensions.colorize
import app.extensions.fromHtml2
import app.resources2.ResourceIds
import app.util.color
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement.EditGroupAcknowledgementActivity
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailFragment
import com.welmelio.guudjob.userinterface.rating.detail.common.RatingDetailPresenter
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.PrivateWarningView
import like.GroupAckFragment
import like.LikeFragment
import page.RatingDetailArguments
import ui.groupacknowledgement.ProfilesAdapter

class GroupAcknowledgementDetailFragment : RatingDetailFragment() {

    companion object {
        fun newInstance(ackId: String): GroupAcknowledgementDetailFragment =
            GroupAcknowledgementDetailFragment().apply {
                // Stores the id under "ratingId", the key the lazy ratingId property reads.
                arguments = Bundle().apply { putString("ratingId", ackId) }
            }
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Read on first use; the !! throws if the argument is missing.
     */
    private val ratingId by lazy { requireArguments().getString("ratingId")!! }
    private val childPresenter: GroupAcknowledgementDetailPresenter
        get() = presenter as GroupAcknowledgementDetailPresenter

    /**
     * Cast on each read; it throws when the list is not in the current view, because a null lookup
     * cannot be cast to RecyclerView.
     */
    private val profilesRecyclerView: RecyclerView
        get() = findCachedViewById(ResourceIds.profiles) as RecyclerView

    override fun createPresenter(): GroupAcknowledgementDetailPresenter =
        GroupAcknowledgementDetailPresenter(requireContext(), ratingId)

    override fun createPageFragment() = RatingDetailArguments.create(ratingId, isGroup = true)
    /**
     * The trailing true is the only difference from the call the single acknowledgement screen
     * makes.
     */
    override fun createChildPresenter(presenter: RatingDetailPresenter): LikeFragment = GroupAckFragment.newInstance(
        childPresenter.ratingId,
        childPresenter.likeCount,
        childPresenter.likeId,
        true
    )

    override fun updateViews() {
        // The base views are refreshed first, and the selected-profiles section is then shown even
        // before the rating has loaded.
        super.updateViews()

        (findCachedViewById(ResourceIds.templateSelectedProfiles) as ConstraintLayout).visibility = View.VISIBLE
        // Null until loaded; zero is passed to the header template until then.
        val count = childPresenter.getGroupAcknowledgement()?.profiles?.size ?: 0
        (findCachedViewById(ResourceIds.headerProfiles) as TextView).text =
            getString(R.string.selected_profiles_count_header, count)
        (findCachedViewById(ResourceIds.privateWarningView) as PrivateWarningView).visibility =
            if (childPresenter.getGroupAcknowledgement()?.isPrivate == true) {
                // A group acknowledgement that has not loaded counts as not private.
                View.VISIBLE
            } else {
                View.GONE
            }

        // The avatar and header text are set only after loading; a null groupName becomes an empty
        // avatar label, while the header text is set to null.
        childPresenter.getGroupAcknowledgement()?.let {
            (findCachedViewById(ResourceIds.headerGroup) as AvatarView).item =
                AvatarItem(it.groupName.orEmpty(), it.groupImage)
            (findCachedViewById(ResourceIds.headerText) as TextView).text = it.groupName
        }
        // Called on every refresh, so the list gets a new adapter over the current profiles each
        // time.
        setupProfileList()
    }

    private fun setupProfileList() {
        // With no rating or no profiles, whatever adapter the list already has is kept.
        childPresenter.getGroupAcknowledgement()?.profiles?.let {
            profilesRecyclerView.adapter = ProfilesAdapter(it)
        }
    }

    override fun updateActionLabel() {
        // Same label as the single acknowledgement, taken from the group's reason, or an empty
        // string when there is none.
        actionLabelView?.let {
            val reason = childPresenter.getGroupAcknowledgement()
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
        // Hidden after the base class has built the menu.
        menu.findItem(R.id.action_report_block)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = super.onOptionsItemSelected(item)
        // Edit opens only when the base class did not consume the click and a group
        // acknowledgement has loaded.
        if (!consumed && item.itemId == R.id.action_edit && childPresenter.getGroupAcknowledgement() != null) {
            EditGroupAcknowledgementActivity.launch(requireActivity(), childPresenter.getGroupAcknowledgement()!!)
            consumed = true
        }
        return consumed
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy so they are not reused with the next view.
        clearFindViewByIdCache()
    }

    fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    // Looked-up views are cached until the view is destroyed
    fun findCachedViewById(id: Int): View? {
        // A miss searches the current view, and a null result is not cached, so the lookup is
        // tried again on the next call.
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }
}
