/*
 * Binds an open-text survey question to a list row. It sets the title, description and optional
 * image, and fills the response field from the question's stored answer. Because the row is
 * recycled, one text watcher is attached for its whole life. That watcher writes edits into
 * whichever question is currently held in boundQuestion.
 */
package survey.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.extensions.bindTextChanges
import com.google.android.material.textfield.TextInputEditText
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.squareup.picasso.Picasso

class OpenQuestionViewHolder(itemView: View) : QuestionViewHolder(itemView) {
    private var boundQuestion: BlockQuestion? = null
    private var watching = false

    private fun bindResponse(question: BlockQuestion) {
        // The old question is cleared before setText, so a change callback fired by setText writes
        // nothing into the previously bound question.
        boundQuestion = null
        val input = itemView.findViewById<TextInputEditText>(R.id.edtOpenQuestionResponse).apply {
            setText(question.questionResponse.content)
        }
        boundQuestion = question
        // Later binds skip this step and only swap boundQuestion, so watchers never pile up on a
        // reused row.
        if (watching) return
        watching = true
        input.bindTextChanges { text ->
            boundQuestion?.let { q ->
                q.questionResponse.content = text
                // Both fields receive the same typed text.
                q.questionResponse.questionContent = text
            }
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(R.id.fragment_title).text = question.titleWithRequired
        itemView.findViewById<TextView>(R.id.description).text = question.description
        // Loads only when the question has an image; otherwise image_view is cleared.
        val imageView = itemView.findViewById<ImageView>(R.id.image_view)
        question.image?.apply {
            Picasso.get().load(bigUrl).into(imageView)
        } ?: run {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }
        bindResponse(question)
    }
}
