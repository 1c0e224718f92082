/*
 * Fills one timeline rating row with the rated user's avatar, a header sentence, an icon chosen
 * from the rating value and the comment text. The header comes from one of two string templates,
 * chosen by whether the company name is blank. For example, a companyName of "" or "  " selects
 * the particular template with three arguments. Any other name selects the company template and
 * adds the name as the third of four arguments. In both cases the rated user's first name goes
 * through bold and the formatted string through fromHtml2.
 */
package app.timeline2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarItem
import app.extensions.bold
import app.extensions.fromHtml2
import app.util.ratingIcon
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.userinterface.views.AvatarView

class RatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatar: AvatarView = itemView.findViewById(R.id.timelineItemRatedUserPicture)
    private val header: TextView = itemView.findViewById(R.id.timelineItemHeaderMessage)
    private val icon: ImageView = itemView.findViewById(R.id.timelineItemHeaderIcon)
    private val comment: TextView = itemView.findViewById(R.id.timelineItemComment)

    fun bind(rating: Rating, listener: ContactSelection) {
        // With no user, the avatar is hidden, so a recycled row does not show the previous
        // rating's picture.
        rating.profile.user?.let {
            avatar.item = AvatarItem(it.fullName, it.thumbnailUrl)
        }
        avatar.visibility = if (rating.profile.user != null) View.VISIBLE else View.INVISIBLE
        val headerText = header
        headerText.text = fromHtml2(if (rating.companyName.isBlank())
            itemView.context.getString(R.string.timeline_item_header_message_regular_particular_template,
                    rating.ratedUserFirstName.bold(),
                    rating.jobName,
                    rating.ratingUserName)
        else
            itemView.context.getString(R.string.timeline_item_header_message_regular_with_company_template,
                    rating.ratedUserFirstName.bold(),
                    rating.jobName,
                    rating.companyName,
                    rating.ratingUserName))
        icon.setImageResource(rating.value.ratingIcon)
        comment.text = rating.comment

        // The click listener is replaced on every bind, so a recycled row reports the rating most
        // recently bound to it, not an earlier one.
        itemView.setOnClickListener { handleRowClick(listener, rating, it) }
    }

    private companion object {
        fun handleRowClick(listener: ContactSelection, rating: Rating, @Suppress("UNUSED_PARAMETER") view: View) =
                listener.onRatingClick(rating)
    }
}
