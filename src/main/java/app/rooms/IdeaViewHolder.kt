/*
 * Renders one idea row by passing the idea to IdeaItemHelper in item mode and makes the row's
 * container open IdeaActivity for that idea, launched from the given fragment.
 */
package app.rooms

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import com.welmelio.guudjob.userinterface.ideas.IdeaItemHelper

class IdeaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val helper = IdeaItemHelper(itemView, IdeaItemHelper.DisplayMode.ITEM)
    private val container: View = itemView.findViewById(R.id.ideaItemContainer)

    fun bind(idea: Idea, fragment: Fragment) {
        helper.bind(idea)

        container.setOnClickListener { IdeaActivity.open(fragment, idea.id) }
    }
}
