/*
 * Shows a list of performance survey answers under a header that names the surveyed user.
 * newInstance stores the answers and the user id as arguments, and both are read lazily on first
 * use. The id builds a UserDetailPresenter, whose showUser callback fills in the header and
 * avatar. The list and the action button are set up once the activity is created. The hosting
 * activity must implement Listener and receives the button click; the other UserDetailView
 * callbacks do nothing.
 */
package app.performance

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import survey.SurveyAnswersAdapter
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers
import com.welmelio.guudjob.userinterface.views.AvatarView
import avatar.AvatarItem
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import userdetail.UserDetailPresenter
import userdetail.UserDetailView

/**
 * Shows a summary of the performance survey answers given for a user.
 */
class PerformanceSummaryFragment : BaseFragment(), UserDetailView {

  /**
   * Receives the click on the summary's action button.
   */
  interface Listener {
    fun onSummaryAction()
  }

  companion object {

    fun newInstance(answers: Set<PerformanceSurveyBlockAnswers>, userId: String): PerformanceSummaryFragment {
      val args = Bundle().apply {
        // The set is stored as an array, in the set's iteration order, and answers reads it back
        // with that array type.
        putSerializable("answers_list", answers.toTypedArray())
        putString("user_id", userId)
      }
      return PerformanceSummaryFragment().apply {
        arguments = args
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  private val answers by lazy {
    // The cast is unchecked; the key must hold the array written by newInstance.
    arguments!!.getSerializable("answers_list") as Array<PerformanceSurveyBlockAnswers>
  }

  private val userId by lazy {
    arguments!!.getString("user_id")!!
  }

  @Suppress("UNCHECKED_CAST")
  private val summaryAdapter by lazy {
    // Uses the same array as answers, so rows appear in the order newInstance stored them.
    SurveyAnswersAdapter(answers as Array<SurveyBlockAnswers>)
  }

  /**
   * Assigned in onAttach; reading it before attach throws UninitializedPropertyAccessException.
   */
  private lateinit var listener: Listener
  private val viewCache = mutableMapOf<Int,View?>()

  override fun createPresenter(): BasePresenter = UserDetailPresenter(userId)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Fails when the fragment attaches, not later at the first button click.
    if (activity !is Listener) {
      throw RuntimeException("must implement PerformanceQuestionsSummaryFragment.Listener")
    } else {
      listener = activity as Listener
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_performance_questions_summary, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Runs after onCreateView, so the cached lookups find the inflated views instead of caching
    // misses.
    setupRecycler()
    setupButton()
  }

  private fun setupRecycler() {
    (findCachedView(ResourceIds.summaryList) as RecyclerView).apply {
      layoutManager = LinearLayoutManager(activity)
      // Turns off nested scrolling so the list does not scroll separately inside its parent.
      isNestedScrollingEnabled = false
      adapter = summaryAdapter
    }
  }

  private fun setupButton() {
    (findCachedView(ResourceIds.summaryActionButton) as AppCompatButton).setOnClickListener {
      listener.onSummaryAction()
    }
  }

  fun findCachedView(viewId: Int): View? {
    return viewCache.getOrPut(viewId) {
      view?.findViewById(viewId)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Empties the cache so a recreated view is looked up afresh.
    clearViews()
  }

  override fun clearViews() {
    viewCache.clear()
  }

  /**
   * This screen does not show loading, errors, not-found or block and report results.
   */
  override fun showError(message: String?) {}

  override fun showConnectionError() {}

  override fun hideLoading() {}

  override fun showLoading() {}


  override fun onUserBlocked() {}

  override fun showUser(user: User, userDetailConfig: UserDetailConfiguration) {
    (findCachedView(ResourceIds.summaryHeader) as TextView).text = SpannableString(getString(R.string.performance_survey_summary_header, user.fullName)).apply {
      // The bold span covers the last fullName.length characters, e.g. a 25-character header
      // ending in a 9-character name gets bold from 16 to 25.
      setSpan(StyleSpan(Typeface.BOLD), length - user.fullName.length, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    (findCachedView(ResourceIds.summaryAvatar) as AvatarView).item = AvatarItem(user.fullName, user.thumbnailUrl)
  }

  override fun onUserReported() {}

  override fun showUserNotFound() {}

  override fun onUserUnblocked() {}

}
