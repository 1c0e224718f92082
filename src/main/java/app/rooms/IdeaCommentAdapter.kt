/*
 * Backs one level of a comment thread: it holds its own copy of the comments, inflates
 * item_idea_comment rows, and hands every IdeaCommentViewHolder the same listener and nesting
 * depth, so each holder can build the next level with depth plus one. Deletions and reports are
 * passed out through CommentActionListener rather than handled here.
 */
package app.rooms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.IdeaComment

class IdeaCommentAdapter(
        items: List<IdeaComment>,
        private val ideaId: String,
        private val listener: CommentActionListener,
        private val depth: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CommentActionListener {
        fun onCommentDeleted(commentId: String)
        fun onCommentReported(commentId: String)
    }

    private val items: MutableList<IdeaComment> = ArrayList(items)

    fun replaceComments(newItems: List<IdeaComment>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Inserts at index 0 so a newly posted reply shows first; the full redraw also rebinds every
     * existing row.
     */
    fun prependComment(newItem: IdeaComment) {
        items.add(0, newItem)
        notifyDataSetChanged()
    }

    fun bindComment(viewHolder: IdeaCommentViewHolder, position: Int) {
        viewHolder.bind(items[position], ideaId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaCommentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_idea_comment, parent, false)
        return IdeaCommentViewHolder(itemView, listener, depth)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindComment(holder as IdeaCommentViewHolder, position)
    }
}
