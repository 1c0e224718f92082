/*
 * Shows paged ProfileItem cells in a grid and adds one virtual footer after the last loaded
 * profile. The footer appears only while setPageState reports NO_MORE_PAGES and open ratings are
 * allowed. It has no paged item of its own: getItemCount adds one, getItemViewType places it at
 * the last position, and getSpanSize gives it span 2. The footer's button animation follows its
 * attach and detach.
 */
package app.zendalor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarView

/**
 * The profiles grid of a company or department: one cell a profile (opening its user's page), and
 * once the last page is in, a full-width footer with the open-rating button when the company takes
 * open ratings.
 */
class ZendaLorAdapter(
    private val company: Company,
    private val canCreateOpenRating: Boolean,
    private val sendTapEvent: () -> Unit
) : PagedListAdapter<ProfileItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Starts as MORE_PAGES, so there is no footer until the caller reports the last page.
     */
    private var pageState = PageState.MORE_PAGES

    /**
     * canCreateOpenRating is fixed at construction, so only setPageState can add or remove the
     * footer.
     */
    private val hasFooter get() = canCreateOpenRating && pageState == PageState.NO_MORE_PAGES

    fun setPageState(state: PageState) {
        // The old footer state is read before pageState changes so that only a real transition is
        // notified. super.getItemCount() is the index just past the last profile. For example,
        // with 20 profiles the footer is inserted or removed at position 20.
        val hadFooter = hasFooter
        pageState = state
        if (hadFooter && !hasFooter) notifyItemRemoved(super.getItemCount())
        else if (!hadFooter && hasFooter) notifyItemInserted(super.getItemCount())
    }

    fun getSpanSize(position: Int) = if (getItemViewType(position) == TYPE_FOOTER) 2 else 1

    override fun getItemCount() = super.getItemCount() + if (hasFooter) 1 else 0

    /**
     * itemCount includes the footer. With 20 profiles and a footer, position 20 is the footer and
     * positions 0 to 19 are profiles.
     */
    override fun getItemViewType(position: Int) =
        if (hasFooter && position == itemCount - 1) TYPE_FOOTER else TYPE_PROFILE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FOOTER) {
            CompanyProfileSearchViewHolder(company, inflater.inflate(R.layout.item_company_profile_search_footer, parent, false), sendTapEvent)
        } else {
            ProfileViewHolder(inflater.inflate(R.layout.item_company_profile, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer needs no binding. getItem can return null for an item not yet loaded, and
        // then nothing is bound.
        if (holder is ProfileViewHolder) getItem(position)?.let { holder.bind(it) }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? CompanyProfileSearchViewHolder)?.startButtonAnimation()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? CompanyProfileSearchViewHolder)?.stopButtonAnimation()
    }

    private class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The click listener reads this field when clicked, so a recycled holder opens the profile
         * bound most recently. A null item or id does nothing.
         */
        private var item: ProfileItem? = null

        init {
            itemView.setOnClickListener { view -> item?.id?.let { UserDetailActivity.start(view.context, it) } }
        }

        fun bind(profile: ProfileItem) {
            item = profile
            // The avatar is built from name, not fullName, with an empty string when name is null.
            itemView.findViewById<AvatarView>(R.id.avatarView).item = AvatarItem(profile.name.orEmpty(), profile.thumbnailUrl)
            itemView.findViewById<TextView>(R.id.nameTextView).text = profile.fullName
            itemView.findViewById<TextView>(R.id.jobTextView).text = profile.job
        }
    }

    private companion object {
        const val TYPE_PROFILE = 0
        const val TYPE_FOOTER = 1

        /**
         * Items match by id. Their contents count as unchanged when every field is equal under
         * data class equality.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ProfileItem>() {
            override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem) = oldItem == newItem
        }
    }
}
