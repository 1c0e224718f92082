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
    private fun bindResponse(question: BlockQuestion) {
        // Pre-filled from the stored response, so a rebound row shows the answer given earlier.
        val input = itemView.findViewById<TextInputEditText>(R.id.edtOpenQuestionResponse).apply {
            setText(question.questionResponse.content)
        }
        // Every edit writes the same text into both content and questionContent, keeping the two
        // equal.
        input.bindTextChanges {
            question.questionResponse.content = it
            question.questionResponse.questionContent = it
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(R.id.fragment_title).text = question.titleWithRequired
        itemView.findViewById<TextView>(R.id.description).text = question.description
        // Loads only when the question has an image; otherwise image_view is not touched.
        question.image?.apply {
            Picasso.get().load(bigUrl).into(itemView.findViewById<ImageView>(R.id.image_view))
        }
        bindResponse(question)
    }
}
