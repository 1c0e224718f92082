/*
 * Shows the questions of one rating, lets the user answer each in a dialog, and sends or skips the
 * whole set. newInstance stores the rating id and the questions in the arguments. The first use of
 * the presenter reads them back and copies the questions into the presenter's own list. From then
 * on, every row is drawn from that list, and each submitted answer replaces its entry there. The
 * presenter holds this fragment as its view only between onResume and onPause, so its sent and
 * failed calls arrive only in that window.
 */
package questions

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.OpenQuestion
import com.welmelio.guudjob.userinterface.rating.question.OpenQuestionFragment
import com.welmelio.guudjob.userinterface.rating.question.QuestionLoader
import com.welmelio.guudjob.userinterface.rating.question.QuestionsPresenter

/**
 * The questions about a rating, each with its answer; a tap opens the answer dialog. Send sends
 * the answers and closes the screen with RESULT_OK, skip closes it with nothing sent.
 */
class QuestionsFragment : Fragment(), OpenQuestionFragment.OnAnswerListener, QuestionsPresenter.View {

    companion object {
        /**
         * putParcelableArrayList takes an ArrayList, so the list is copied into one whatever List
         * type the caller passes.
         */
        fun newInstance(ratingId: String, questions: List<OpenQuestion>) = QuestionsFragment().apply {
            arguments = Bundle().apply {
                putString("ratingId", ratingId)
                putParcelableArrayList("questions", ArrayList(questions))
            }
        }
    }

    /**
     * Built on first access, which is showQuestions in onViewCreated, so the arguments are already
     * there. A missing "ratingId" throws. A missing "questions" entry gives an empty list. The
     * questions are copied in only once, so later answers live only in the presenter's list.
     */
    private val presenter by lazy {
        QuestionLoader(requireContext(), requireArguments().getString("ratingId")!!).apply {
            @Suppress("DEPRECATION")
            questions.addAll(requireArguments().getParcelableArrayList<OpenQuestion>("questions").orEmpty())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_questions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The outcome comes back through onAnswersSent or onAnswersFailed.
        view.findViewById<View>(R.id.questionsSendButton).setOnClickListener { presenter.sendAnswers() }
        view.findViewById<View>(R.id.questionsSkipButton).setOnClickListener { close(Activity.RESULT_CANCELED) }
        showQuestions()
    }

    override fun onResume() {
        super.onResume()
        // A dialog still shown under the "answer" tag, such as one restored with this fragment,
        // gets this fragment as its listener again.
        presenter.view = this
        (childFragmentManager.findFragmentByTag("answer") as? OpenQuestionFragment)?.setListener(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    private fun showQuestions() {
        val list = requireView().findViewById<LinearLayout>(R.id.questionsList)
        // Clearing first keeps a redraw after an answer from adding a second copy of each row.
        list.removeAllViews()
        presenter.questions.forEach { question ->
            list.addView(layoutInflater.inflate(android.R.layout.simple_list_item_2, list, false).apply {
                findViewById<TextView>(android.R.id.text1).text = question.content
                findViewById<TextView>(android.R.id.text2).text = question.answer ?: getString(R.string.questions_not_answered)
                setOnClickListener { openAnswer(question) }
            })
        }
    }

    private fun openAnswer(question: OpenQuestion) {
        // The "answer" tag is what onResume and onAnswerSubmitted use to find this dialog again.
        OpenQuestionFragment.newInstance(question).apply { setListener(this@QuestionsFragment) }.show(childFragmentManager, "answer")
    }

    override fun onAnswerSubmitted(answer: OpenQuestion) {
        // The entry is matched by id. With no match, index is -1 and the list stays as it is, but
        // the dialog is still dismissed and the rows redrawn.
        val index = presenter.questions.indexOfFirst { it.id == answer.id }
        if (index >= 0) presenter.questions[index] = answer
        (childFragmentManager.findFragmentByTag("answer") as? OpenQuestionFragment)?.dismiss()
        showQuestions()
    }

    override fun onAnswersSent() = close(Activity.RESULT_OK)

    override fun onAnswersFailed() {
        Toast.makeText(requireContext(), R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    /**
     * Both send and skip end here, setting the host activity's result before finishing it.
     */
    private fun close(resultCode: Int) {
        requireActivity().setResult(resultCode)
        requireActivity().finish()
    }
}
