/*
 * Feeds a RecyclerView of ideas: it keeps its own copy of the idea list, inflates item_idea rows
 * into IdeaViewHolder, and binds each row with the idea at that position plus the hosting
 * fragment, which the holder uses to open the idea screen. replaceIdeas swaps the whole list and
 * redraws every row.
 */
package app.rooms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Idea

class IdeaAdapter(items: ArrayList<Idea>, private val fragment: Fragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied so that later changes to the caller's list do not reach the adapter without a notify
     * call.
     */
    private val items: MutableList<Idea> = ArrayList(items)

    fun replaceIdeas(newIdeas: ArrayList<Idea>) {
        items.clear()
        items.addAll(newIdeas)
        notifyDataSetChanged()
    }

    fun bindIdea(viewHolder: IdeaViewHolder, position: Int) {
        viewHolder.bind(items[position], fragment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_idea, parent, false)
        return IdeaViewHolder(itemView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindIdea(holder as IdeaViewHolder, position)
    }
}
