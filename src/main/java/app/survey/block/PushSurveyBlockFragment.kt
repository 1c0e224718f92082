/*
 * Shows one survey block as a header plus a question list, and reports loading state, button text
 * and the anonymity message to the host activity, which must implement Listener. The block arrives
 * through SurveyBlockViewModel's blockData; on success the header is filled, previous answers from
 * the arguments are copied into the questions on the first bind, and a QuestionAdapter is built
 * over them. The adapter's follow-up callback goes through onFollowUpRequested to the view model,
 * and the resulting question is appended under the requesting question's id. The host calls
 * validateAnswers and then buildAnswers to collect the block's responses.
 */
package app.survey.block

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResource
import api.LoadingResource
import api.Resource
import api.SuccessResource
import app.extensions.fromHtml2
import app.extensions.showToast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.PushSurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.SurveyAlreadyAnsweredException
import com.welmelio.guudjob.data.repository.UnknownDataException
import survey.profile.QuestionAdapter
import survey.profile.SurveyBlockViewModel
import survey.profile.SurveyBlockViewModelFactory2

class PushSurveyBlockFragment : Fragment(), QuestionAdapter.AnswerListener {

    private lateinit var questionsAdapter: QuestionAdapter
    /**
     * Set in onAttach; a host activity that does not implement Listener fails there with a cast
     * exception.
     */
    private lateinit var listener: Listener

    /**
     * Required argument: a missing key throws on first access. The block id below works the same
     * way.
     */
    private val surveyIdLazy = lazy { requireArguments().getString("surveyId")!! }
    private val blockIdLazy = lazy { requireArguments().getString("blockId")!! }
    /**
     * Defaults to false when the key is absent.
     */
    private val sendEmailLazy = lazy { requireArguments().getBoolean("sendEmailToEmployees") }
    /**
     * May be null, in which case prefillAnswers does nothing.
     */
    private val previousAnswersLazy =
        lazy { requireArguments().getSerializable("previousAnswers") as PerformanceSurveyBlockAnswers? }

    private val surveyId by surveyIdLazy
    private val blockId by blockIdLazy
    private val isSendEmailToEmployees by sendEmailLazy
    private val previousAnswers by previousAnswersLazy

    /**
     * Null while no block has been loaded; reading it creates the view model if needed.
     */
    val isFinishTheSurvey: Boolean?
        get() = viewModel.block?.finishTheSurvey

    /**
     * Holds only the most recent request: a second follow-up request before the first result
     * arrives replaces it, and both results get the newer parent id.
     */
    private var lastQuestionId: String? = null

    /**
     * Scoped to this fragment and built with rater set to true; it reads surveyId and blockId, so
     * arguments must already be set.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            this,
            SurveyBlockViewModelFactory2(surveyId, blockId, rater = true)
        ).get(SurveyBlockViewModel::class.java)
    }

    private val viewModel by viewModelLazy

    private val cachedViews = mutableMapOf<Int, View>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps this instance across activity recreation, so the lazy values and the view model
        // survive; listener is set again in onAttach.
        retainInstance = true

        val root = inflater.inflate(
            R.layout.fragment_internal_survey_block, container,
            false
        )

        // Tied to the view lifecycle, so delivery stops when the view is destroyed and a new view
        // subscribes again, getting the latest value.
        viewModel.blockData.observe(viewLifecycleOwner) { dispatchBlockResult(it as Resource?) }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        cachedViews.clear()
    }

    fun findCachedView(id: Int): View? = cachedViews.getOrPut(id) {
        view?.findViewById(id) ?: return null
    }

    /**
     * Null values are ignored; the same holds for dispatchQuestionResult.
     */
    private fun dispatchBlockResult(m: Resource?) {
        if (m != null) {
            handleBlockResult(m)
        }
    }

    private fun dispatchQuestionResult(m: Resource?) {
        if (m != null) {
            handleQuestionResult(m)
        }
    }

    private fun handleQuestionResult(m: Resource) {
        if (m is SuccessResource) {
            val question = m.data as BlockQuestion
            // Links the follow-up to the question that requested it, using the id saved in
            // onFollowUpRequested.
            question.parentQuestionId = lastQuestionId
            questionsAdapter.addFollowUp(question)
            listener.setLoading(false)
        } else if (m is LoadingResource) {
            listener.setLoading(true)
        } else if (m is ErrorResource) {
            listener.setLoading(false)
            // Follow-up errors show a toast. Unlike block errors, they do not finish the activity.
            m.exception.printStackTrace()
            // A connection failure gets the network message; any other failure gets the generic
            // one.
            showToast(this, if (m.exception is ConnectionException) R.string.popup_text_network_error else R.string.popup_text_generic_error)
        }
    }

    private fun handleBlockResult(m: Resource) {
        if (m is SuccessResource) {
            // Identity check: if the same SurveyBlock instance arrives again, for example after
            // the view is recreated, prefilling is skipped, so answers already held by the
            // questions are not overwritten by previousAnswers.
            val firstBind = viewModel.block !== m.data
            viewModel.block = m.data as SurveyBlock
            setupBlockHeader()
            // On the first bind, previous answers are copied into the questions before the adapter
            // is built from them. A null question list throws here.
            if (firstBind) prefillAnswers((m.data as SurveyBlock).questions!!)
            setupQuestionList((m.data as SurveyBlock).questions!!)
            updateFinishButton(viewModel.block!!)
            listener.setLoading(false)
        } else if (m is LoadingResource) {
            listener.setLoading(true)

        } else if (m is ErrorResource) {
            m.exception.printStackTrace()

            // Every error case shows a toast and then finishes the activity; both already-answered
            // exceptions share one message.
            when (m.exception) {
                is SurveyAlreadyAnsweredException -> {
                    showToast(this, R.string.survey_already_answered_error)
                }
                is PushSurveyAlreadyAnsweredException -> {
                    showToast(this, R.string.survey_already_answered_error)
                }
                is ConnectionException -> {
                    showToast(this, R.string.popup_text_network_error)
                }
                is UnknownDataException -> {
                    showToast(this, R.string.popup_text_generic_error)
                }
                else -> {
                    showToast(this, R.string.popup_text_generic_error)
                }
            }

            requireActivity().finish()
        }
    }

    private fun setupBlockHeader() {
        viewModel.block!!.apply {

            // These branches only hide views; nothing here makes them visible again.
            if (description.isEmpty()) {
                (findCachedView(R.id.tvBlockHeaderReadableDescription) as TextView).visibility = View.GONE
            }

            (findCachedView(R.id.llBlockHeader) as LinearLayout).visibility = View.VISIBLE

            (findCachedView(R.id.tvBlockHeaderTitle) as TextView).text = viewModel.block!!.name

            if (viewModel.block!!.name.isEmpty()) {
                (findCachedView(R.id.tvBlockHeaderTitle) as TextView).visibility = View.GONE
            }

            (findCachedView(R.id.tvBlockHeaderReadableDescription) as TextView).text =
                fromHtml2(viewModel.block!!.description)

            (findCachedView(R.id.tvBlockHeaderReadableDescription) as TextView).movementMethod =
                LinkMovementMethod.getInstance()

            // Passes the block's anonymous message, which may be null, for the host to display.
            listener.showAnonymousMessage(viewModel.block!!.anonymousMessage)
        }
    }

    /**
     * Runs on every successful block result and replaces any previous adapter with a new one over
     * the given questions.
     */
    private fun setupQuestionList(questions: List<BlockQuestion>) {
        questionsAdapter = QuestionAdapter(questions as MutableList<BlockQuestion>, this)
        (findCachedView(R.id.rvQuestions) as RecyclerView).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        (findCachedView(R.id.rvQuestions) as RecyclerView).isNestedScrollingEnabled = false
        (findCachedView(R.id.rvQuestions) as RecyclerView).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        (findCachedView(R.id.rvQuestions) as RecyclerView).adapter = questionsAdapter
    }

    private fun updateFinishButton(block: SurveyBlock) {
        // Example: finishTheSurvey true and the email flag true gives common_send_mail_and_finish;
        // true and false gives common_finish; finishTheSurvey false gives common_next whatever the
        // flag.
        val sendButtonTextRes = if (block.finishTheSurvey) {
            if (isSendEmailToEmployees) {
                R.string.common_send_mail_and_finish
            } else {
                R.string.common_finish
            }
        } else {
            R.string.common_next
        }
        listener.setNextButtonText(sendButtonTextRes)
    }

    /**
     * For each question, copies content and questionContent from the first previous answer with
     * the same questionId; questions without a match keep their current response.
     */
    private fun prefillAnswers(questions: List<BlockQuestion>) {
        previousAnswers?.let { answers ->
            for (question in questions) {
                val answer = answers.answers.find { it.questionId == question.id }
                if (answer != null) {
                    question.questionResponse.content = answer.content
                    question.questionResponse.questionContent = answer.questionContent
                }
            }
        }
    }

    /**
     * Builds the result from the block's questions through questionResponses; throws if no block
     * has been loaded.
     */
    fun buildAnswers(): PerformanceSurveyBlockAnswers {
        return PerformanceSurveyBlockAnswers(
            viewModel.block!!.id,
            viewModel.block!!.questionResponses(),
            viewModel.block!!.name
        )
    }

    /**
     * Lists every adapter error in one dialog and returns true only when there are none; the
     * lateinit adapter throws if setupQuestionList has not run.
     */
    fun validateAnswers(): Boolean {
        val errors = questionsAdapter.collectErrors(requireContext())
        if (errors.isNotEmpty()) {
            MaterialDialog(requireContext()).show {
                title(R.string.errors_found)
                listItems(items = errors)
                positiveButton(R.string.popup_main_share_close)
            }
        }
        return errors.isEmpty()
    }

    /**
     * Each call adds an observer to whatever selectionResult the view model exposes after
     * selectOption; a null result adds none.
     */
    override fun onFollowUpRequested(questionId: String, optionId: String) {
        lastQuestionId = questionId
        viewModel.selectOption(questionId, optionId)
        viewModel.selectionResult?.observe(viewLifecycleOwner) { dispatchQuestionResult(it as Resource?) }
    }

    companion object Factory {
        /**
         * The keys match the ones the lazy argument properties read.
         */
        fun newInstance(
            surveyId: String,
            blockId: String,
            sendEmailToEmployees: Boolean,
            previousAnswers: PerformanceSurveyBlockAnswers?
        ): PushSurveyBlockFragment {

            val fragment = PushSurveyBlockFragment()

            val args = Bundle()
            args.putString("surveyId", surveyId)
            args.putString("blockId", blockId)
            args.putSerializable("previousAnswers", previousAnswers)
            args.putBoolean("sendEmailToEmployees", sendEmailToEmployees)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Implemented by the hosting activity, which onAttach casts to this type.
     */
    interface Listener {

        fun showAnonymousMessage(text: String?)

        fun setNextButtonText(textRes: Int)

        fun setLoading(loading: Boolean)
    }
}
