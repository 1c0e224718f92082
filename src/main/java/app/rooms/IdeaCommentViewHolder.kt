/*
 * Shows one comment of an idea, with its delete or report action, a reply box and a nested list of
 * its replies. Each bind builds a fresh IdeaCommentAdapter one level deeper for the replies, so
 * threads nest by recursion. Delete and reply requests go through IdeaRepository with this holder
 * as callback. A finished deletion is forwarded to the listener, while a finished reply is added
 * to the parent comment's model and, if the holder still shows that comment, to the visible list.
 * pendingReplyParent ties a request to its comment because the holder can be recycled before the
 * reply returns.
 */
package app.rooms

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.IdeaRepository
import avatar.AvatarItem
import com.afollestad.materialdialogs.MaterialDialog
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.data.network.response.CreateIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.userinterface.views.AvatarView
import app.util.DateUtils

class IdeaCommentViewHolder(
        itemView: View,
        private val listener: IdeaCommentAdapter.CommentActionListener,
        private val depth: Int
) : RecyclerView.ViewHolder(itemView), DestroyIdeaCommentCallback, CreateIdeaCommentCallback {

    private val avatar: AvatarView = itemView.findViewById(R.id.picture)
    private val userName: TextView = itemView.findViewById(R.id.txtUserName)
    private val date: TextView = itemView.findViewById(R.id.txtDate)
    private val commentText: TextView = itemView.findViewById(R.id.txtIdeaComment)
    private val deleteButton: ImageButton = itemView.findViewById(R.id.btnDelete)
    private val reportButton: ImageButton = itemView.findViewById(R.id.btnReport)
    private val submitReplyButton: ImageButton = itemView.findViewById(R.id.btnSubmitReply)
    private val replyInput: EditText = itemView.findViewById(R.id.edtReplyComment)
    private val repliesList: RecyclerView = itemView.findViewById(R.id.recCommentReplies)
    private val seeMoreText: TextView = itemView.findViewById(R.id.txtSeeMoreComments)
    private val commentContainer: ViewGroup = itemView.findViewById(R.id.lytCommentText)
    private val replyContainer: ViewGroup = itemView.findViewById(R.id.lytWriteReply)

    private val presenter = IdeaRepository()
    private var replyAdapter: IdeaCommentAdapter? = null
    /**
     * Tracks the comment currently shown so a late reply result can tell whether the holder was
     * recycled meanwhile.
     */
    private var boundComment: IdeaComment? = null
    /**
     * Set only while a reply request is outstanding, and cleared on success or error.
     */
    private var pendingReplyParent: IdeaComment? = null

    fun bind(comment: IdeaComment, ideaId: String) {
        boundComment = comment
        // While a reply to this comment is pending, its input stays disabled.
        val replyPending = pendingReplyParent?.id == comment.id
        replyInput.isEnabled = !replyPending
        submitReplyButton.isEnabled = !replyPending
        avatar.item = AvatarItem(comment.user.fullName, comment.user.mediumPictureUrl)
        userName.text = comment.user.fullName
        commentText.text = comment.comment
        date.text = DateUtils.timeAgo(comment.createdAt.time, itemView.context)

        deleteButton.setOnClickListener { confirmDelete(comment, ideaId) }
        reportButton.setOnClickListener { confirmReport(comment, ideaId) }

        // The author of a comment gets delete and everyone else gets report, so exactly one of the
        // two buttons is visible.
        deleteButton.visibility = if (comment.createdByUser) View.VISIBLE else View.GONE
        reportButton.visibility = if (comment.createdByUser) View.GONE else View.VISIBLE

        // Replying is only offered on the first two nesting levels
        if (depth < 2) {
            // Example: top-level rows have depth 0, their replies 1 and replies to those 2, so
            // only the first two levels show the reply box.
            replyContainer.visibility = View.VISIBLE
            submitReplyButton.setOnClickListener {
                submitReply(comment, ideaId, replyInput.text.toString())
            }
        } else {
            replyContainer.visibility = View.GONE
        }

        seeMoreText.visibility = if (comment.replies.isEmpty()) View.GONE else View.VISIBLE

        commentContainer.setOnClickListener { onToggleRepliesClicked() }
        // Every bind starts with the replies collapsed.
        repliesList.visibility = View.GONE
        // Rebuilt on every bind because a recycled holder may now show a different comment's
        // replies.
        showReplies(comment, ideaId)
    }

    private fun onToggleRepliesClicked() {
        repliesList.visibility =
                if (repliesList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun confirmDelete(comment: IdeaComment, ideaId: String) {
        val dialog = MaterialDialog(itemView.context)
        dialog.title(R.string.idea_comment_delete)
        dialog.message(R.string.idea_comment_delete_are_you_sure)
        dialog.positiveButton(R.string.action_delete) {
            presenter.destroyIdeaComment(ideaId, comment.id, this)
        }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    private fun confirmReport(comment: IdeaComment, ideaId: String) {
        val dialog = MaterialDialog(itemView.context)
        dialog.title(R.string.idea_comment_report_title)
        dialog.message(R.string.idea_comment_report_confirmation)
        dialog.positiveButton(R.string.action_report) { listener.onCommentReported(comment.id) }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    /**
     * Empty text is ignored. Disabling the input before the request keeps the same reply from
     * being sent twice while it is in flight.
     */
    private fun submitReply(comment: IdeaComment, ideaId: String, text: String) {
        if (text.isNotEmpty()) {
            replyInput.isEnabled = false
            submitReplyButton.isEnabled = false
            pendingReplyParent = comment
            presenter.createIdeaComment(ideaId, text, comment.id, this)
        }
    }

    private fun showReplies(comment: IdeaComment, ideaId: String) {
        replyAdapter =
                IdeaCommentAdapter(ArrayList(comment.replies), ideaId, listener, depth + 1)

        // Holders are recycled and bind runs repeatedly, so the divider is added only once to
        // avoid stacking several dividers.
        if (repliesList.itemDecorationCount == 0) {
            repliesList
                    .addItemDecoration(DividerItemDecoration(itemView.context, LinearLayoutManager.VERTICAL))
        }
        repliesList.layoutManager = LinearLayoutManager(itemView.context)
        repliesList.adapter = replyAdapter
    }

    /**
     * The reply is kept first among the replied comment's replies, so a later bind shows it. When
     * the holder still shows the replied comment, reopens and clears the input, then shows the new
     * reply at the top of the expanded list.
     */
    override fun onCreateCommentSuccess(comment: IdeaComment) {
        val parent = pendingReplyParent
        pendingReplyParent = null
        parent?.replies?.add(0, comment)
        // If nothing was pending, parent is null and the ids differ, so the method returns after
        // no view changes. Ids are compared, not objects.
        if (parent?.id != boundComment?.id) return
        replyInput.isEnabled = true
        submitReplyButton.isEnabled = true
        replyInput.setText("")
        replyAdapter?.prependComment(comment)

        repliesList.visibility = View.VISIBLE
        // Shown because the comment now has at least one reply.
        seeMoreText.visibility = View.VISIBLE
    }

    override fun onError() {
        // Clearing the pending parent lets bind enable the input again for that comment, so the
        // user can retry.
        pendingReplyParent = null
        replyInput.isEnabled = true
        submitReplyButton.isEnabled = true
        Toast.makeText(itemView.context, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
    }

    override fun onSuccess(commentId: String) {
        // The holder does not remove the row itself; the listener's implementer must drop the
        // comment and refresh the list.
        listener.onCommentDeleted(commentId)
    }
}
