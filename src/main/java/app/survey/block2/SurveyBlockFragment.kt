/*
 * Displays one survey block, with its header and question list, loaded by SurveyBlockViewModel for
 * the survey, block and profile ids in the arguments. The host activity must implement Listener,
 * which is told the button label and the loading state. Because block is lateinit,
 * getQuestionResponses and requireBlock throw until a successful load sets it.
 */
package app.survey.block2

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
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import app.extensions.fromHtml
import app.extensions.observeWith
import app.extensions.showToast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestion
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import survey.profile.QuestionAdapter
import survey.profile.SurveyBlockViewModel
import survey.profile.SurveyBlockViewModelFactory2

class SurveyBlockFragment : Fragment() {

  lateinit var block: SurveyBlock
  private lateinit var questionsAdapter: QuestionAdapter

  interface Listener {
    fun setButtonText(textRes: Int)
    fun setLoading(loading: Boolean)
  }

  companion object {
    fun newInstance(surveyId: String, blockId: String, profileId: String): SurveyBlockFragment {
      val f = SurveyBlockFragment()
      val b = Bundle()
      b.putString("surveyId", surveyId)
      b.putString("blockId", blockId)
      b.putString("profileId", profileId)
      f.arguments = b
      return f
    }
  }

  private lateinit var listener : Listener

  private val surveyId: String by lazy {
    requireArguments().getString("surveyId")!!
  }
  private val blockId: String by lazy {
    requireArguments().getString("blockId")!!
  }
  private val profileId: String by lazy {
    requireArguments().getString("profileId")!!
  }
  /**
   * The view model is built lazily on first use in onCreateView and needs the arguments set by
   * newInstance.
   */
  private val viewModel: SurveyBlockViewModel by lazy {
    ViewModelProviders.of(this,
        SurveyBlockViewModelFactory2(surveyId, blockId, profileId, null))
        .get(SurveyBlockViewModel::class.java)
  }

  private fun handleState(m: Resource) {
    if (m is SuccessResource) {
      // On success the block is stored and the header and list are filled. The button gets the
      // next label if another block follows, and the finish label otherwise.
      block = m.data as SurveyBlock

      bindHeader()
      setupQuestions((m.data as SurveyBlock).questions!!)
      listener.setButtonText(if (block.nextBlockId != null) R.string.common_next else R.string.common_finish)
      listener.setLoading(false)
    } else if  (m is Failure) {
      // A Failure resource only switches the listener to loading and shows nothing else.
      listener.setLoading(true)

    } else if (m is ErrorResource) {
      // An error shows a toast chosen by exception type, with the generic text for every type
      // except ConnectionException, and then closes the activity.
      m.exception.printStackTrace()
      when (m.exception) {
        is ConnectionException -> showToast(R.string.popup_text_network_error)
        is UnknownDataException -> showToast(R.string.popup_text_generic_error)
        else -> showToast(R.string.popup_text_generic_error)
      }
      requireActivity().finish()
    }
  }

  private fun bindHeader() {
    // The view exists here because handleState runs only from the observer tied to
    // viewLifecycleOwner.
    view!!.findViewById<TextView>(R.id.blockName).text = block.name
    view!!.findViewById<TextView>(R.id.blockDescription).text = block.description.fromHtml()
    view!!.findViewById<TextView>(R.id.blockDescription).movementMethod = LinkMovementMethod.getInstance()

  }

  private fun setupQuestions(questions: List<BlockQuestion>) {
    questionsAdapter = QuestionAdapter(questions as MutableList<BlockQuestion>)
    view!!.findViewById<RecyclerView>(R.id.questionsList).layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    view!!.findViewById<RecyclerView>(R.id.questionsList).addItemDecoration(
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    // With nested scrolling off, the list does not scroll on its own inside a scrolling parent.
    view!!.findViewById<RecyclerView>(R.id.questionsList).isNestedScrollingEnabled = false
    view!!.findViewById<RecyclerView>(R.id.questionsList).adapter = questionsAdapter
  }

  fun getQuestionResponses() = block.questionResponses()

  /**
   * Any messages the adapter collects are listed in a dialog, and the result is true only when
   * there are none. This throws before the first successful load, because questionsAdapter is
   * lateinit.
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

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // This cast fails at attach time if the host activity does not implement Listener.
    listener = activity as Listener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The fragment instance is kept across configuration changes, so block and the adapter survive
    // recreation.
    retainInstance = true
    val v = inflater.inflate(R.layout.fragment_internal_survey_block, container, false)
    // The observer is tied to the view lifecycle, so it stops when the view is destroyed and
    // starts again with a new view. Null values are ignored.
    viewModel.blockData.observeWith(viewLifecycleOwner){
      it?.let { handleState(it as Resource) }
    }
    return v
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  fun requireBlock() = block
}
