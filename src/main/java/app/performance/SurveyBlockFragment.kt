/*
 * Shows one survey block and reports its state to the host activity. The ids and earlier answers
 * come from the fragment arguments, and the block is requested through a view model keyed by those
 * ids. Results arrive as Resource values and are matched on type: success binds the data, Failure
 * turns the host's loading state on, and errors show a toast. When a question asks for a
 * follow-up, the selected option is sent to the view model, and the returned question is added
 * under its parent. The host must implement Listener; it calls validateQuestions and
 * createBlockAnswers, which need the block loaded and the list built.
 */
package app.performance

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import api.ErrorResource
import api.Failure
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
import kotlinx.android.synthetic.main.fragment_internal_survey_block.*
import survey.profile.QuestionAdapter
import survey.profile.SurveyBlockViewModel
import survey.profile.SurveyBlockViewModelFactory2

class SurveyBlockFragment() : Fragment(), QuestionAdapter.AnswerListener {

    /**
     * These arguments are read lazily from the bundle built by newInstance. surveyId, blockId and
     * profileId must be present, or requireArguments or the non-null assertion throws.
     */
    private val surveyId by lazy { requireArguments().getString("surveyId")!! }
    private val blockId by lazy { requireArguments().getString("blockId")!! }
    private val profileId by lazy { requireArguments().getString("profileId")!! }
    /**
     * Read through the nullable arguments, so a missing periodId gives null instead of throwing.
     */
    private val periodId by lazy { arguments?.getString("periodId") }
    private val sendEmailToEmployees by lazy { requireArguments().getBoolean("sendEmailToEmployees") }
    /**
     * May be null when the block has no earlier answers to restore.
     */
    private val previousAnswers by lazy { requireArguments().getSerializable("previousAnswers") as PerformanceSurveyBlockAnswers? }
    /**
     * The view model is scoped to this fragment, so it outlives view recreation, and it is built
     * with these ids through the factory.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, SurveyBlockViewModelFactory2(surveyId, blockId, profileId, periodId)).get(SurveyBlockViewModel::class.java) }

    private lateinit var questionsAdapter: QuestionAdapter
    private lateinit var listener: Listener
    /**
     * Kept so the follow-up question returned later can be linked to the question that asked for
     * it.
     */
    private var selectedQuestionId: String? = null

    companion object {
        /**
         * Bundles the values that the lazy properties above read back; previousAnswers travels as
         * a Serializable.
         */
        fun newInstance(surveyId: String,
                        blockId: String,
                        profileId: String,
                        periodId: String?,
                        sendEmailToEmployees: Boolean,
                        previousAnswers: PerformanceSurveyBlockAnswers?): SurveyBlockFragment {
            return SurveyBlockFragment().apply {
                arguments = Bundle().apply {
                    putString("surveyId", surveyId)
                    putString("blockId", blockId)
                    putString("profileId", profileId)
                    putString("periodId", periodId)
                    putSerializable("previousAnswers", previousAnswers)
                    putBoolean("sendEmailToEmployees", sendEmailToEmployees)
                }
            }
        }
    }

    /**
     * Returns null until the block has loaded.
     */
    fun getIsFinishingSurvey() = viewModel.block?.finishTheSurvey

    fun getNextBlockId() = viewModel.block?.nextBlockId

    /**
     * Throws if called before the block has loaded. The answers come from the block's question
     * objects, which hold the responses.
     */
    fun createBlockAnswers(): PerformanceSurveyBlockAnswers {
        return PerformanceSurveyBlockAnswers(viewModel.block!!.id, viewModel.block!!.questionResponses(), viewModel.block!!.name)
    }

    /**
     * Needs setupQuestionsList to have run, since questionsAdapter is lateinit. All errors are
     * shown together in one dialog, and the result is true only when the adapter reports none.
     */
    fun validateQuestions(): Boolean {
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
     * The question id is stored before the option is selected, so that handleQuestionsResult can
     * set it as the parent of the follow-up.
     */
    override fun onFollowUpRequested(questionId: String, optionId: String) {
        this.selectedQuestionId = questionId
        viewModel.selectOption(questionId, optionId)
        viewModel.selectionResult?.observe(viewLifecycleOwner, Observer {
            dispatchQuestionsResult(it as Resource?)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement Listener.
        this.listener = activity as Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Keeps this fragment instance across configuration changes.
        retainInstance = true
        val view = inflater.inflate(R.layout.fragment_internal_survey_block, container, false)

        // The observer is bound to the view's lifecycle, so a recreated view gets the last block
        // result delivered again.
        viewModel.blockData.observe(viewLifecycleOwner, Observer {
            dispatchBlockResult(it as Resource?)
        })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun dispatchQuestionsResult(resource: Resource?) {
        resource?.let { handleQuestionsResult(it) }
    }

    private fun handleQuestionsResult(it: Resource) {
        when (it) {
            is SuccessResource -> {
                (it.data as BlockQuestion).also {
                    // The parent id tells the adapter which question the follow-up belongs to.
                    it.parentQuestionId = selectedQuestionId
                    questionsAdapter.addFollowUp(it)
                }
                listener.setLoading(false)
            }
            is Failure -> {
                listener.setLoading(true)
            }
            is ErrorResource -> {
                listener.setLoading(false)
                it.error.printStackTrace()
                showToast(if (it.error is ConnectionException) R.string.popup_text_network_error else R.string.popup_text_generic_error)
            }
            else -> {}
        }
    }

    private fun dispatchBlockResult(resource: Resource?) {
        resource?.let { handleBlockResult(it) }
    }

    private fun handleBlockResult(it: Resource) {
        when (it) {
            is SuccessResource -> {
                // This is true only when the incoming block is not the same object already held by
                // the view model. A redelivery of the same block, such as after the view is
                // recreated, therefore does not write the previous answers into the questions
                // again.
                val firstBind = viewModel.block !== it.data
                viewModel.block = it.data as SurveyBlock
                bindBlockHeader()
                (it.data as SurveyBlock).questions!!.also {
                    // On the first bind, previous answers are written into the questions before
                    // the adapter is built, so the list opens with them already filled in. A block
                    // with null questions throws here.
                    if (firstBind) applyPreviousAnswers(it)
                }
                // A new adapter is built on every successful result, replacing the one from any
                // earlier bind.
                setupQuestionsList((it.data as SurveyBlock).questions!!)
                viewModel.block!!.also {
                    updateNextButtonLabel(it)
                }
                listener.setLoading(false)
            }
            is Failure -> {
                listener.setLoading(true)
            }
            is ErrorResource -> {
                // Every error ends the activity after the toast. Both already-answered exceptions
                // show the same message, and the remaining errors fall back to network or generic
                // text.
                it.error.printStackTrace()
                when (it.error) {
                    is SurveyAlreadyAnsweredException -> {
                        showToast(R.string.survey_already_answered_error)
                    }
                    is PushSurveyAlreadyAnsweredException -> {
                        showToast(R.string.survey_already_answered_error)
                    }
                    is ConnectionException -> {
                        showToast(R.string.popup_text_network_error)
                    }
                    is UnknownDataException -> {
                        showToast(R.string.popup_text_generic_error)
                    }
                    else -> {
                        showToast(R.string.popup_text_generic_error)
                    }
                }
                requireActivity().finish()
            }
            else -> {}
        }
    }

    /**
     * A block that finishes the survey gets "send mail and finish" when emails go to employees, or
     * "save" otherwise. Any other block gets "next".
     */
    private fun updateNextButtonLabel(it: SurveyBlock) {
        if (it.finishTheSurvey) {
            listener.setButtonLabel(if (sendEmailToEmployees) R.string.common_send_mail_and_finish else R.string.common_save)
        } else {
            listener.setButtonLabel(R.string.common_next)
        }
    }

    /**
     * For each question, the first earlier answer with a matching questionId supplies its content
     * and questionContent. Questions with no match keep their current response, and nothing
     * changes when previousAnswers is null.
     */
    private fun applyPreviousAnswers(questions: List<BlockQuestion>) {
        previousAnswers?.also {
            questions.onEach { question ->
                it.answers.firstOrNull { it.questionId == question.id }?.also {
                    question.questionResponse.content = it.content
                    question.questionResponse.questionContent = it.questionContent
                }
            }
        }
    }

    private fun bindBlockHeader() {
        // An empty description hides its view, but the text is still set below.
        if (viewModel.block!!.description.isEmpty()) {
            surveyBlockDescription.setVisibility(View.GONE)
        }
        surveyBlockHeader.setVisibility(View.VISIBLE)
        surveyBlockTitle.setText(viewModel.block!!.name)
        surveyBlockDescription.setText(fromHtml2(viewModel.block!!.description))
        surveyBlockDescription.setMovementMethod(LinkMovementMethod.getInstance())
    }

    private fun setupQuestionsList(questions: List<BlockQuestion>) {
        questionsAdapter = QuestionAdapter(questions as MutableList<BlockQuestion>, this)
        surveyBlockQuestionsList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        surveyBlockQuestionsList.setNestedScrollingEnabled(false)
        surveyBlockQuestionsList.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        surveyBlockQuestionsList.setAdapter(questionsAdapter)
    }

    /**
     * Implemented by the host activity. It receives the loading state and the string resource for
     * its next button.
     */
    interface Listener {

        fun setButtonLabel(@StringRes id: Int)

        fun setLoading(it: Boolean)

    }

}
