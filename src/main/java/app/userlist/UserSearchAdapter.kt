/*
 * Shows user search results as list rows. createItemViewHolder inflates one row layout per holder,
 * and each UserSearchViewHolder binds a UserSearchResult: the full name and picture URL go to the
 * avatar, and the full name goes to the text.
 */
package app.userlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.timeline2.ItemAdapter
import app.timeline2.ItemViewHolder
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.views.AvatarView

/**
 * Rows of a user search: picture and full name of each [UserSearchResult].
 */
class UserSearchAdapter : ItemAdapter() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        UserSearchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_search, parent, false))

    class UserSearchViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val avatar: AvatarView = itemView.findViewById(R.id.avatarView)
        private val name: TextView = itemView.findViewById(R.id.nameTextView)

        override fun bindData(item: Any) {
            // The cast throws ClassCastException if any item other than a UserSearchResult reaches
            // this adapter.
            val user = item as UserSearchResult
            avatar.item = AvatarItem(user.fullName, user.pictureUrl)
            name.text = user.fullName
        }
    }
}
