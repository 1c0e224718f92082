/*
 * Shows a multiple-choice question as a title, description, optional image, one checkbox per
 * option and a line stating the choice limits. bind fills the fixed parts, then bindOptions
 * rebuilds the checkboxes from the stored answer, and bindLimits picks the limit text. Each
 * checkbox change goes to onCheckChanged, which edits questionResponse.contentMultiple directly,
 * so the question object holds the answer that the adapter's collectErrors later checks.
 */
package survey.profile

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.squareup.picasso.Picasso

class MultiChoiceViewHolder(itemView: View,
                            private val listener: QuestionAdapter.AnswerListener?,
                            private val adapter: QuestionAdapter): QuestionViewHolder(itemView) {

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(ResourceIds.CUSTOM_QUESTION_TITLE_ID).text = question.titleWithRequired
        itemView.findViewById<TextView>(ResourceIds.CUSTOM_QUESTION_DESCRIPTION_ID).text = question.description
        // With no image, the pending Picasso load is cancelled and the drawable cleared, so a
        // recycled holder shows neither the previous question's picture nor one that arrives late.
        question.image?.let { image ->
            Picasso.get().load(image.bigUrl).into(itemView.findViewById<ImageView>(
                ResourceIds.CUSTOM_QUESTION_IMAGE_ID))
        } ?: itemView.findViewById<ImageView>(ResourceIds.CUSTOM_QUESTION_IMAGE_ID).let {
            Picasso.get().cancelRequest(it)
            it.setImageDrawable(null)
        }
        bindOptions(question)
        bindLimits(question)
    }

    private fun bindOptions(question: BlockQuestion) {
        // Old checkboxes are removed first, since a recycled holder still holds those of the
        // question it showed before.
        itemView.findViewById<LinearLayout>(
            ResourceIds.MULTIPLE_QUESTION_OPTIONS_ID).removeAllViews()
        question.options.forEach { option ->
            val checkbox = CheckBox(itemView.context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            checkbox.text = option.content
            // Checked state is restored before the listener is attached, so restoring does not
            // call onCheckChanged and add the same id a second time.
            checkbox.isChecked = question.questionResponse.contentMultiple.contains(option.id)
            checkbox.setOnCheckedChangeListener { compoundButton, checked ->
                onCheckChanged(question, option, compoundButton, checked)
            }
            itemView.findViewById<LinearLayout>(
                ResourceIds.MULTIPLE_QUESTION_OPTIONS_ID)
                    .addView(checkbox, params)
        }
    }

    private fun bindLimits(question: BlockQuestion) {
        val context = itemView.context
        // Only a minimum gives one plural text, only a maximum another, both give a combined text,
        // and neither hides the line; e.g. minChoices 2 with no maxChoices picks the plural form
        // for 2.
        val text = when {
            question.minChoices != null && question.maxChoices == null -> context.resources.getQuantityString(R.plurals.multiple_question_min_choices, question.minChoices!!, question.minChoices)
            question.minChoices == null && question.maxChoices != null -> context.resources.getQuantityString(R.plurals.multiple_question_max_choices, question.maxChoices!!, question.maxChoices)
            question.minChoices != null && question.maxChoices != null -> context.getString(R.string.multiple_question_min_choices_and_max_choices, question.minChoices, question.maxChoices)
            else -> null
        }
        with(itemView.findViewById<TextView>(
            ResourceIds.QUESTION_LIMIT_ANSWERS_ID)) {
            this.text = text
            visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    private fun onCheckChanged(question: BlockQuestion, option: BlockQuestionOption,
                               button: CompoundButton, checked: Boolean) {
        if (checked) {
            // A null maxChoices means no cap. With maxChoices 3 and three ids stored, a fourth
            // check is undone; unchecking fires this method again with checked false, and removing
            // an id that is not stored leaves the answer unchanged.
            if (question.questionResponse.contentMultiple.size < (question.maxChoices ?: Int.MAX_VALUE)) {
                question.questionResponse.contentMultiple.add(option.id)
            } else {
                button.isChecked = false
            }
        } else {
            question.questionResponse.contentMultiple.remove(option.id)
        }
    }
}
