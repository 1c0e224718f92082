/*
 * Holds one profile row. It looks up the avatar, name and clickable container once, when created.
 * Each bind fills the name and avatar from a profile and links clicks on the row to that profile.
 */
package performance.survey.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zendalor.Profile2
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.views.AvatarView

class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val picture: AvatarView = itemView.findViewById(R.id.itemProfileSearchPicture)
    private val nameText: TextView = itemView.findViewById(R.id.itemProfileSearchName)
    private val container: View =
        itemView.findViewById(R.id.itemProfileSearchConstraintLayout)

    fun bind(
        item: Profile2,
        listener: ProfileSearchAdapter.ProfileSelectListener
    ) {

        // A null name is shown as empty, so a recycled row never keeps the text or avatar
        // it last showed.
        item.name.orEmpty().let {
            nameText.text = it

            // The avatar takes the same name text and the medium avatar URL, which stays null when
            // the profile has no avatar.
            picture.item = AvatarItem(it, item.avatar?.mediumUrl)
        }

        // Replaced on every bind, so a recycled row reports the profile it currently shows.
        container.setOnClickListener {
            listener.onProfileSelected(item)
        }
    }
}
