/*
 * Shows the answered blocks as a summary list with a submit button that calls the host's onSubmit.
 * The header and avatar come from a UserDetailPresenter created with userId, which calls showUser.
 * The other UserDetailView callbacks do nothing here. Views are looked up through a per-view cache
 * that is cleared in onDestroyView.
 */
package survey.profile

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
import app.presenter.BaseFragment
import app.presenter.BasePresenter
import avatar.AvatarItem
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers
import com.welmelio.guudjob.userinterface.views.AvatarView
import survey.SurveyAnswersAdapter
import userdetail.UserDetailPresenter
import userdetail.UserDetailView

class InternalSurveyQuestionsSummaryFragment : BaseFragment(), UserDetailView {

    interface Listener {
        fun onSubmit()
    }

    companion object {
        fun newInstance(
                answers: Set<InternalSurveyBlockAnswers>,
                userId: String
        ): InternalSurveyQuestionsSummaryFragment {
            return InternalSurveyQuestionsSummaryFragment().apply {
                arguments = Bundle().apply {
                    // The set is turned into an array so it can be stored as Serializable; the
                    // list order follows the set's iteration order.
                    putSerializable("answers_list", answers.toTypedArray())
                    putString("user_id", userId)
                }
            }
        }
    }

    private val answersList by lazy {
        arguments!!.getSerializable("answers_list") as Array<InternalSurveyBlockAnswers>
    }

    private val userId by lazy { arguments!!.getString("user_id")!! }

    /**
     * The adapter gets the same array, cast to the SurveyBlockAnswers element type.
     */
    private val summaryAdapter by lazy { SurveyAnswersAdapter(answersList as Array<SurveyBlockAnswers>) }
    private lateinit var listener: Listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement Listener gets a RuntimeException here rather than a later
        // failure.
        listener = activity as? Listener ?: throw RuntimeException(
                "must implement InternalSurveyQuestionsSummaryFragment.Listener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_internal_survey_questions_summary, container, false)
    }

    /**
     * This runs after onCreateView, so getCachedView finds the button and the list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupRecycler()
        setupSubmitButton()
    }

    private fun setupSubmitButton() {
        getCachedView<AppCompatButton>(R.id.submit)!!.setOnClickListener {
            listener.onSubmit()
        }
    }

    private fun setupRecycler() {
        getCachedView<RecyclerView>(R.id.rv)!!.apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = summaryAdapter
        }
    }

    override fun createPresenter(): BasePresenter {
        return UserDetailPresenter(userId);
    }

    override fun hideLoading() {

    }

    override fun showError(message: String?) {

    }

    override fun showUserNotFound() {

    }

    override fun onUserUnblocked() {

    }

    override fun showUser(user: User, configuration: UserDetailConfiguration) {
        val headerText = getString(R.string.performance_survey_summary_header, user.fullName)
        val headerSpan = SpannableString(headerText)
        // The last fullName.length characters are bolded, which covers the name when the format
        // string ends with it. For example, "Summary for Ana" has length 15 and the name has
        // length 3, so characters 12 to 15 are bold.
        val startBoldIndex = headerSpan.length - user.fullName.length
        val endBoldIndex = headerSpan.length
        headerSpan.setSpan(StyleSpan(Typeface.BOLD), startBoldIndex, endBoldIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        getCachedView<TextView>(R.id.internal_survey_summary_header)!!.text = headerSpan
        getCachedView<AvatarView>(R.id.avatarView)!!.item = AvatarItem(user.fullName, user.thumbnailUrl)
    }

    override fun showLoading() {

    }

    override fun onUserBlocked() {

    }

    override fun onUserReported() {

    }

    override fun showConnectionError() {

    }

    /**
     * Views are cached by id for the lifetime of one view hierarchy.
     */
    val views = hashMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        views.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getCachedView(id: Int): V? {
        var view: V? = views[id] as? V

        if (view == null) {
            view = getView()?.findViewById<V>(id)
            if (view != null) {
                views[id] = view
            }
        }

        return view
    }
}
