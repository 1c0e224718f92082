/*
 * Creates and fills the view holders of a ranking list. create always inflates the user row.
 * bindData casts the item to RankingUserItem and fills the place, avatar, name and rating from it,
 * setting the name in bold for the highlighted row.
 */
package com.welmelio.guudjob.userinterface.common.adapter.ranking

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.timeline2.ItemViewHolder
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.views.AvatarView

object RankingViewHolderFactory {

    const val TYPE_USER = 0

    /**
     * viewType is not read, so any value gives a UserViewHolder.
     */
    fun create(parent: ViewGroup, viewType: Int): ItemViewHolder =
        UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ranking_user, parent, false))

    /** Place, picture, name and rating of a ranked user. */
    private class UserViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val position: TextView = itemView.findViewById(R.id.rankingPosition)
        private val avatar: AvatarView = itemView.findViewById(R.id.avatarView)
        private val name: TextView = itemView.findViewById(R.id.nameTextView)
        private val rating: TextView = itemView.findViewById(R.id.rankingRating)

        override fun bindData(item: Any) {
            // Any item other than a RankingUserItem throws ClassCastException here.
            val row = item as RankingUserItem
            val user = row.value.profile.user
            position.text = row.value.position.toString()
            // A missing user gives an avatar with an empty name and a null thumbnail.
            avatar.item = AvatarItem(user?.fullName.orEmpty(), user?.thumbnailUrl)
            name.text = user?.fullName
            // The typeface is set in both cases because holders are reused: a bold row rebound to
            // another user has to go back to normal.
            name.setTypeface(null, if (row.highlighted) Typeface.BOLD else Typeface.NORMAL)
            rating.text = row.ratingText
        }
    }
}
