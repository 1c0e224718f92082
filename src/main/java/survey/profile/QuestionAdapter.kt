/*
 * Feeds a RecyclerView with survey questions held in a mutable list that the adapter changes as
 * follow-up questions come and go. getItemViewType maps each question to a layout id, and
 * onCreateViewHolder inflates that layout and picks the matching holder, so the two mappings must
 * stay in step. Single- and multiple-choice holders get the AnswerListener and the adapter itself,
 * which lets a chosen option remove or request follow-ups; collectErrors then checks the answers
 * the holders wrote into each question.
 */
package survey.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.BlockQuestionType
import kotlin.collections.getOrNull

class QuestionAdapter(private val questions: MutableList<BlockQuestion>, private val listener: AnswerListener? = null) :
    RecyclerView.Adapter<QuestionViewHolder>() {

    fun addFollowUp(blockQuestion: BlockQuestion) {
        // The follow-up goes right after its parent; if no question has parentQuestionId as its
        // id, indexOfFirst gives -1 and the follow-up goes to position 0.
        val questionIndex = questions.indexOfFirst { it.id == blockQuestion.parentQuestionId }
        val insertIndex = questionIndex + 1
        questions.add(insertIndex, blockQuestion)
        notifyItemInserted(insertIndex)
        notifyItemRangeChanged(insertIndex, questions.size)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = questions[position]
        holder.bind(question)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_closed_question -> RatingQuestionViewHolder(view)
            R.layout.item_closed_custom_question -> SingleChoiceViewHolder(view, listener, this)
            R.layout.item_closed_custom_multiple_question -> MultiChoiceViewHolder(view, listener, this)
            R.layout.item_enps_question -> NpsQuestionViewHolder(view)
            R.layout.item_open_question -> OpenQuestionViewHolder(view)
            else -> throw RuntimeException("No view holder specified for this layout")
        }
    }

    fun removeFollowUp(question: BlockQuestion) {
        // Removes at most one item: the question right after the given one, and only when it
        // carries a parentQuestionId, that is, when it is a follow-up.
        val indexOfQuestion = questions.indexOf(question)
        val nextQuestion = questions.getOrNull(indexOfQuestion + 1)
        if (nextQuestion?.parentQuestionId != null) {
            questions.removeAt(indexOfQuestion + 1)
            notifyItemRemoved(indexOfQuestion + 1)
            notifyItemRangeChanged(indexOfQuestion + 1, questions.size)
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun getItemViewType(position: Int): Int {
        val question = questions[position]
        // The layout id doubles as the view type; a TYPE_CLOSED_CUSTOM question gets the checkbox
        // layout when multiple is set and the radio layout otherwise.
        return when (question.questionType) {
            BlockQuestionType.TYPE_OPEN -> R.layout.item_open_question
            BlockQuestionType.TYPE_CLOSED, BlockQuestionType.TYPE_CLOSED_WITH_VALUE -> R.layout.item_closed_question
            BlockQuestionType.TYPE_CLOSED_CUSTOM -> {
                if (question.multiple) {
                    R.layout.item_closed_custom_multiple_question
                } else {
                    R.layout.item_closed_custom_question
                }
            }
            BlockQuestionType.TYPE_ENPS -> R.layout.item_enps_question
        }
    }

    fun collectErrors(context: Context): List<String> {
        val errors = mutableListOf<String>()
        // A required question without a valid response gets only the required error. Otherwise a
        // multiple question is checked against minChoices first, then maxChoices; e.g. minChoices
        // 2 with one id stored adds the minimum error and skips the maximum check.
        questions.forEach { bq ->
            when {
                bq.required && !bq.questionResponse.valid() -> {
                    errors.add(context.getString(R.string.required_question_error, bq.title))
                }
                bq.multiple -> {
                    if (bq.minChoices != null
                            && bq.questionResponse.contentMultiple.size < bq.minChoices!!) {
                        errors.add(context.resources.getQuantityString(R.plurals.min_choices_question_error,
                                bq.minChoices!!, bq.title, bq.minChoices))
                    } else if (bq.maxChoices != null
                            && bq.questionResponse.contentMultiple.size > bq.maxChoices!!) {
                        errors.add(context.getString(R.string.max_choices_question_error,
                                bq.title, bq.maxChoices))
                    }
                }
            }
        }
        return errors
    }

    interface AnswerListener {
        fun onFollowUpRequested(blockQuestionId: String, optionId: String)
    }
}
