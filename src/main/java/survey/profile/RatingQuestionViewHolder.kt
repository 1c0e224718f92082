/*
 * Shows a rating question with title, description, optional image and a rating selector whose
 * choices are JobType values. bind clears the image before any new load, then bindRating restores
 * the stored choice and attaches a listener that writes each new choice into the question's
 * response by its JobType ordinal.
 */
package survey.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources2.ResourceIds
import app.main.JobType
import app.extensions.showSnackbar
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.userinterface.views.ratingselector.RateSelectorView
import com.squareup.picasso.Picasso
import selection.RatingSelectionCallback

class RatingQuestionViewHolder(itemView: View): QuestionViewHolder(itemView) {
    private class RatingSelectionListener(private val question: BlockQuestion) : RatingSelectionCallback {
        override fun onRatingSelected(value: JobType, ratingView: View) {
            // The ordinal as text is matched against option content: for ordinal 2, an option with
            // content "2" supplies its id as content and its description as a snackbar, else
            // content is "2". questionContent is always "2", which bindRating reads back.
            val optionSelected = question.options.find {option -> option.content == value.ordinal.toString() }
            if (optionSelected != null && optionSelected.description.isNullOrEmpty().not()) {
                ratingView.showSnackbar(optionSelected.description.orEmpty())
            }
            question.questionResponse.content = optionSelected?.id ?: value.ordinal.toString()
            question.questionResponse.questionContent = value.ordinal.toString()
        }
    }

    override fun bind(question: BlockQuestion) {
        itemView.findViewById<TextView>(ResourceIds.RATING_QUESTION_TITLE_ID).text = question.titleWithRequired
        itemView.findViewById<TextView>(ResourceIds.RATING_QUESTION_DESCRIPTION_ID).text = question.description
        val imageView = itemView.findViewById<ImageView>(ResourceIds.RATING_QUESTION_IMAGE_ID)
        // Cancelling and clearing first keeps a recycled holder from showing the earlier
        // question's image, or a late load of it, whether or not this question has one.
        Picasso.get().cancelRequest(imageView)
        imageView.setImageDrawable(null)
        question.image?.let {
            Picasso.get().load(it.bigUrl).into(imageView)
        }
        bindRating(question)
    }

    private fun bindRating(question: BlockQuestion) {
        // Restores the earlier choice from questionContent. Without one, or with text that is not
        // a number, the selector is cleared of the choice a recycled holder still shows.
        question.questionResponse.questionContent?.let {
            it.toIntOrNull()?.let {
                itemView.findViewById<RateSelectorView>(ResourceIds.RATE_SELECTOR_ID)
                        .selectRating(JobType.fromValue(it.toInt()))
            }
        } ?: itemView.findViewById<RateSelectorView>(ResourceIds.RATE_SELECTOR_ID).selectRating(JobType.NONE)
        // Each bind makes a new listener for the question now shown.
        itemView.findViewById<RateSelectorView>(
            ResourceIds.RATE_SELECTOR_ID)
                .setListener(RatingSelectionListener(question))
    }
}
