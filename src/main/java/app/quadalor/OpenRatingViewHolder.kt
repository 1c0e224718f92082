/*
 * Shows one row of the open rating list. It looks up its views once, fills them from an
 * OpenRatingItem in bind, and opens the rating's detail screen when the row is tapped. The click
 * listener is set once in init and reads whichever item was bound last, so a recycled holder needs
 * only another bind call.
 */
package app.quadalor

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarView

import avatar.AvatarItem

import app.util.ratingIcon

class OpenRatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val root = itemView.findViewById<View>(R.id.companyOpenRatingConstraintLayout) as View
    private val raterAvatar = itemView.findViewById<View>(R.id.companyOpenRatingRaterPicture) as AvatarView
    private val titleView = itemView.findViewById<View>(R.id.companyOpenRatingTitle) as TextView
    private val commentView = itemView.findViewById<View>(R.id.companyOpenRatingComment) as TextView
    private val iconView = itemView.findViewById<View>(R.id.companyOpenRatingIcon) as ImageView
    /**
     * Null until the first bind, so a tap before then does nothing.
     */
    private var boundItem: OpenRatingItem? = null

    init {
        root.setOnClickListener { openDetail(it) }
    }

    private fun openDetail(view: View) {
        boundItem?.run {
            OpenRatingDetailActivity.launcher.start(root.context, id)
        }
    }

    fun bind(item: OpenRatingItem) {
        boundItem = item

        // raterPicture may be null; the avatar receives the name alongside it.
        raterAvatar.item = AvatarItem(item.raterName, item.raterPicture)
        titleView.text = titleView.context.getString(
            R.string.company_open_rating_title_template,
            item.raterName,
            item.ratedName
        )
        commentView.text = item.comment
        iconView.setImageResource(item.value.ratingIcon)
    }
}
