/*
 * Shows one survey block and reports its state to the host activity. It reads ids and earlier
 * answers from its arguments and observes the view model's blockData. When the block loads, it
 * binds the header and question list and sets the host's button label. On an error it shows a
 * toast and closes the activity. The host should call validateAnswers, buildBlockAnswers and
 * getNextBlockId only after a block has loaded. Views are cached by id and dropped when the view
 * is destroyed.
 */
package survey.profile

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.fromHtml2
import app.extensions.observeWith
import app.extensions.showToast
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException

class InternalSurveyBlockFragment : Fragment() {
    /**
     * The host activity implements this; onAttach casts the activity to it, so a host that doesn't
     * implement it fails with ClassCastException.
     */
    interface Listener {
        fun showMessage(messageRes: Int)

        fun setLoading(loading: Boolean)
    }

    companion object {
        fun newInstance(
                surveyId: String,
                blockId: String,
                profileId: String,
                answers: InternalSurveyBlockAnswers?
        ): InternalSurveyBlockFragment {
            return InternalSurveyBlockFragment().apply {
                // These keys must match the lazy reads below, which throw on a missing id because
                // of the non-null assertions.
                val bundle = Bundle().apply {
                    putString("surveyId", surveyId)
                    putString("blockId", blockId)
                    putString("profileId", profileId)
                    // A null answers value is stored as null, and applyPreviousAnswers then leaves
                    // the questions untouched.
                    putSerializable("previousAnswers", answers)
                }
                arguments = bundle
            }
        }
    }

    private val surveyId by lazy { requireArguments().getString("surveyId")!! }
    private val blockId by lazy { requireArguments().getString("blockId")!! }
    private val profileId by lazy { requireArguments().getString("profileId")!! }

    private val previousAnswers by lazy {
        requireArguments().getSerializable("previousAnswers") as InternalSurveyBlockAnswers?
    }

    /**
     * The view model is scoped to this fragment and is created on first access, which is in
     * onCreateView.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this,
                SurveyBlockViewModelFactory2(surveyId, blockId, profileId, null)
        )[SurveyBlockViewModel::class.java]
    }

    /**
     * It is set in onAttach, which runs before onCreateView, so handleState can always use it.
     */
    private lateinit var listener: Listener
    private lateinit var questionsAdapter: QuestionAdapter

    // Views looked up by id, cached until the view is destroyed
    val views = hashMapOf<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment instance, with its lazy values and cached block, outlives configuration
        // changes while its views are recreated.
        retainInstance = true

        val rootView = inflater.inflate(R.layout.fragment_internal_survey_block, container, false)

        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed;
        // null values are ignored.
        viewModel.blockData.observeWith(viewLifecycleOwner) { block ->
            block?.let { handleState(it as Resource) }
        }

        return rootView
    }

    private fun handleState(resource: Resource) {
        when (resource) {
            is SuccessResource -> {
                val block = resource.data as SurveyBlock
                // The identity check is true only for a newly delivered block object. If the same
                // object is delivered again to a recreated view, earlier answers are not applied
                // twice, so edits kept in those question objects stay.
                val firstBind = viewModel.block !== block
                viewModel.block = block

                bindBlockHeader()

                // On the first bind, earlier answers are copied into the questions before the
                // adapter is built, so the list shows them from the start.
                if (firstBind) applyPreviousAnswers(block.questions!!)
                setupQuestions(block.questions!!)

                // The host's button reads "send and finish" on the survey's last block and "next"
                // on any other.
                listener.showMessage(if (viewModel.block!!.finishTheSurvey) {
                    R.string.common_send_mail_and_finish
                } else {
                    R.string.common_next
                })
                listener.setLoading(false)
            }

            is Failure -> {
                // Loading is turned off only in the success branch.
                listener.setLoading(true)
            }

            is ErrorResource -> {
                val exception = resource.error
                exception.printStackTrace()
                when (exception) {
                    is ConnectionException -> showToast(R.string.popup_text_network_error)
                    is UnknownDataException -> showToast(R.string.popup_text_generic_error)
                    else -> showToast(R.string.popup_text_generic_error)
                }
                // Any error closes the host activity after the toast.
                requireActivity().finish()
            }
            else -> {}
        }
    }

    private fun applyPreviousAnswers(list: List<BlockQuestion>) {
        // Questions are matched by id, and the first matching answer wins. For example, questions
        // q1 and q2 with earlier answers for q2 and q3: q2 gets its content, q1 keeps its own, and
        // q3 is ignored.
        previousAnswers?.let { prev ->
            list.forEach { question ->
                val match = prev.answers.firstOrNull { prevResponse ->
                    prevResponse.questionId == question.id
                }
                if (match != null) {
                    question.questionResponse.content = match.content
                }
            }
        }
    }

    /**
     * This is only reached from the view-lifecycle observer, so the view exists and the lookups
     * find their ids.
     */
    private fun bindBlockHeader() {
        getCachedView<TextView>(R.id.tv_title)!!.text = viewModel.block!!.name
        getCachedView<TextView>(R.id.internal_block_tv_subtitle)!!.let {
            it.text = viewModel.block!!.description.fromHtml2()
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupQuestions(list: List<BlockQuestion>) {
        // The cast needs the block's question list to be a MutableList at runtime. Every
        // successful bind builds a new adapter.
        questionsAdapter = QuestionAdapter(list as MutableList<BlockQuestion>)

        getCachedView<RecyclerView>(R.id.rv_questions)!!.apply {
            layoutManager = LinearLayoutManager(this@InternalSurveyBlockFragment.context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(this@InternalSurveyBlockFragment.context, DividerItemDecoration.VERTICAL))
            isNestedScrollingEnabled = false
            adapter = questionsAdapter
        }
    }

    /**
     * This needs a loaded block; before that, the non-null assertions throw.
     */
    fun buildBlockAnswers(): InternalSurveyBlockAnswers {
        return InternalSurveyBlockAnswers(
                viewModel.block!!.id,
                viewModel.block!!.questionResponses(),
                viewModel.block!!.name
        )
    }

    /**
     * Returns null before the block loads, or when the block has no next block.
     */
    fun getNextBlockId(): String? {
        return viewModel.block?.nextBlockId
    }

    fun validateAnswers(): Boolean {
        // questionsAdapter is lateinit, so this throws if called before the first successful bind.
        val errors = questionsAdapter.collectErrors(requireContext())
        // All errors go into one dialog, one per line; the result is true only when there are
        // none.
        if (errors.isNotEmpty()) {
            MaterialDialog(requireContext()).show {
                title(R.string.errors_found)
                listItems(items = errors)
                positiveButton(R.string.popup_main_share_close)
            }
        }
        return errors.isEmpty()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * The fragment is retained, so the cache must be emptied when its views go away. Otherwise the
     * next view would get views from the old hierarchy.
     */
    fun clearViews() {
        views.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getCachedView(id: Int): V? {
        var view: V? = views.get(id) as? V
        if (view == null) {
            view = getView()?.findViewById<V>(id)
            if (view != null) {
                views.put(id, view)
            }
        }
        return view
    }
}
