/*
 * Shows one open question in a dialog fragment. The question arrives as a parcelable argument set
 * by newInstance, its content becomes the input hint, and a non-empty answer prefills the field.
 * The submit button responds only between onResume and onPause. A click hands the listener set
 * through setListener a new OpenQuestion that carries over id and content and holds the typed text
 * as its answer.
 */
package com.welmelio.guudjob.userinterface.rating.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.OpenQuestion
import kotlinx.android.synthetic.main.fragment_answer_question.*

class OpenQuestionFragment: DialogFragment() {

    // Read on first use; throws if the fragment was not built through newInstance, because the
    // arguments or the parcelable would be null.
    private val question: OpenQuestion by lazy { arguments!!.getParcelable<OpenQuestion>("question")!! }
    private var listener: OnAnswerListener? = null

    interface OnAnswerListener {
        fun onAnswerSubmitted(answer: OpenQuestion)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_answer_question, container, false)

    override fun onPause() {
        super.onPause()
        submitButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        submitButton.setOnClickListener(this::onSubmitClicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        questionTextLayout.hint = question.content
        // A null answer counts as length 0, so null and "" leave the field untouched.
        if((question.answer?.length ?: 0) > 0)
            answerInputEditText.setText(question.answer)
    }

    private fun onSubmitClicked(view: View) {
        submitAnswer()
    }

    private fun submitAnswer() {
        // A fresh object is sent rather than the argument, so the original question keeps its
        // answer; with no listener set, nothing receives it.
        val answer = OpenQuestion()
        answer.id = question.id
        answer.content = question.content
        answer.answer = answerInputEditText?.text?.toString() ?: ""
        listener?.onAnswerSubmitted(answer)
    }

    fun setListener(listener: OnAnswerListener?) {
        this.listener = listener
    }

    companion object {
        fun newInstance(question: OpenQuestion): OpenQuestionFragment {

            val args = Bundle()
            args.putParcelable("question", question)

            val fragment = OpenQuestionFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
