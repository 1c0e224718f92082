/*
 * Shows a score question with a title, description, optional image and a score selector. bind
 * fills the text and image, then bindNps restores the stored score and attaches a listener tied to
 * the current question, which writes each new score into its questionResponse.
 */
package survey.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources2.ResourceIds
import app.extensions.showSnackbar
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.userinterface.views.npsselector.NpsSelectorView
import com.squareup.picasso.Picasso
import callbacks.NpsSelectionCallback

class NpsQuestionViewHolder(itemView: View) : QuestionViewHolder(itemView) {
    private class NpsSelectionListener(private val question: BlockQuestion) : NpsSelectionCallback {
        /**
         * Looks for the option whose content is the score as text: for score 7, an option with
         * content "7" supplies its id as content and shows its description if it has one; with no
         * such option content is "7". questionContent is always "7", which bindNps reads back.
         */
        override fun onNpsSelected(value: Int, npsSelector: View) {
            val optionSelected = question.options.find { option -> option.content == value.toString() }
            if (optionSelected != null && optionSelected.description.isNullOrEmpty().not()) {
                npsSelector.showSnackbar(optionSelected.description.orEmpty())
            }
            question.questionResponse.content = optionSelected?.id ?: value.toString()
            question.questionResponse.questionContent = value.toString()
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(ResourceIds.NPS_QUESTION_TITLE_ID).text = question.titleWithRequired
        itemView.findViewById<TextView>(ResourceIds.NPS_QUESTION_DESCRIPTION_ID).text = question.description
        // Without an image, the pending load is cancelled and the view cleared so a recycled
        // holder keeps no earlier picture.
        question.image?.let { image ->
            Picasso.get().load(image.bigUrl)
                .into(itemView.findViewById<ImageView>(ResourceIds.NPS_QUESTION_IMAGE_ID))
        } ?: itemView.findViewById<ImageView>(ResourceIds.NPS_QUESTION_IMAGE_ID).let {
            Picasso.get().cancelRequest(it)
            it.setImageDrawable(null)
        }
        bindNps(question)
    }

    /**
     * Restores the earlier score from questionContent. Without one, or with text that is not a
     * number, the selector is cleared of the score a recycled holder still shows.
     */
    private fun bindNps(question: BlockQuestion) {
        question.questionResponse.questionContent?.let {
            it.toIntOrNull()?.let {
                itemView.findViewById<NpsSelectorView>(ResourceIds.NPS_SELECTOR_ID)
                        .selectValue(it.toInt())
            }
        } ?: itemView.findViewById<NpsSelectorView>(ResourceIds.NPS_SELECTOR_ID).selectValue(0)
        // A new listener is made on each bind, so scores are written to the question now shown
        // rather than the one a recycled holder showed before.
        itemView.findViewById<NpsSelectorView>(
            ResourceIds.NPS_SELECTOR_ID)
                .setListener(NpsSelectionListener(question))
    }
}
