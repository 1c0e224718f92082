/*
 * Shows a single-choice question as a title, description, optional image and one radio button per
 * option, each in its own row with an info icon when the option has a description. bindOptions
 * rebuilds the rows from the stored answer on every bind. A click stores the option in the
 * question's response, asks the adapter to drop the follow-up below this question and, if the
 * option has one, asks the AnswerListener to add the new follow-up.
 */
package survey.profile

import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.resources2.ResourceIds
import app.extensions.showSnackbar
import app.util.CheckedGroupListener
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionOption
import com.squareup.picasso.Picasso

class SingleChoiceViewHolder(itemView: View,
                             private val listener: QuestionAdapter.AnswerListener?,
                             private val adapter: QuestionAdapter): QuestionViewHolder(itemView) {

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(ResourceIds.CUSTOM_QUESTION_TITLE_ID).text = question.titleWithRequired
        itemView.findViewById<TextView>(ResourceIds.CUSTOM_QUESTION_DESCRIPTION_ID).text = question.description
        // Without an image, the pending load is cancelled and the view cleared so no earlier
        // picture stays on a recycled holder.
        question.image?.let {
            Picasso.get().load(it.bigUrl).into(itemView.findViewById<ImageView>(
                ResourceIds.CUSTOM_QUESTION_IMAGE_ID))
        } ?: itemView.findViewById<ImageView>(ResourceIds.CUSTOM_QUESTION_IMAGE_ID).let {
            Picasso.get().cancelRequest(it)
            it.setImageDrawable(null)
        }
        bindOptions(question)
    }

    private fun bindOptions(question: BlockQuestion) {
        // Rows from the previously bound question are removed before the new ones are built.
        itemView.findViewById<RadioGroup>(ResourceIds.CUSTOM_QUESTION_OPTIONS_ID).removeAllViews()
        val buttons = mutableListOf<CompoundButton>()
        question.options.forEach { option ->
            val optionLayout = LinearLayout(itemView.context)
            val radioButton = RadioButton(itemView.context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            radioButton.text = option.content
            // A click listener rather than a checked-change listener, so restoring isChecked below
            // does not store an answer or touch follow-ups.
            radioButton.setOnClickListener {
                onOptionClicked(question, option, this, it)
            }
            optionLayout.gravity = Gravity.CENTER_VERTICAL
            // The info icon is added only for options with a non-empty description; tapping it
            // shows that description in a snackbar.
            if (option.description.isNullOrEmpty().not()) {
                val imageView = ImageView(itemView.context).apply {
                    setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_info))
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            onInfoClicked(option, view)
                        }
                    })
                }
                optionLayout.addView(imageView, params)
            }
            optionLayout.addView(radioButton, params)
            itemView.findViewById<RadioGroup>(ResourceIds.CUSTOM_QUESTION_OPTIONS_ID)
                    .addView(optionLayout)
            radioButton.isChecked = question.questionResponse.content == option.id
            buttons.add(radioButton)
        }
        // The buttons are wrapped in their own layouts, so exclusivity is set up by hand
        CheckedGroupListener.bindExclusive(buttons.toTypedArray())
    }

    private fun onOptionClicked(question: BlockQuestion, option: BlockQuestionOption, holder: SingleChoiceViewHolder, view: View) {
        question.questionResponse.content = option.id
        question.questionResponse.questionContent = option.content
        // The old follow-up is removed before a new one is requested, so switching options
        // replaces the follow-up rather than adding another below the question; with no listener,
        // nothing new is added.
        holder.adapter.removeFollowUp(question)
        if (option.hasQuestionToShow) {
            val listener = holder.listener ?: return
            listener.onFollowUpRequested(question.id, option.id)
        }
    }

    private fun onInfoClicked(option: BlockQuestionOption, view: View) {
        view.showSnackbar(option.description.orEmpty())
    }
}
