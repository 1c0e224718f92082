/*
 * Shows the user's notifications in a paged, pull-to-refresh list and routes taps on them to other
 * screens. A view model supplies a load state and the notification list as two observed streams.
 * The state drives the loading overlay, the empty view and the error toast, while the list is
 * turned into items for the adapter. Scrolling to the last item asks the view model for the next
 * page. Refresh, scroll and click listeners are attached only between onResume and onPause, and
 * the fragment itself is the NotificationListener that each item's dispatchClick calls.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.notification.UserNotification
import com.welmelio.guudjob.userinterface.agileFeedback.AgileFeedbackToDoListActivity
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.ideas.IdeaActivity
import com.welmelio.guudjob.userinterface.onboarding.TrainingActivity
import com.welmelio.guudjob.userinterface.rating.detail.acknowledgement.AcknowledgementDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.internal.InternalRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.rating.push.PushSurveyActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import decoration.ItemSpacingDecoration
import app.extensions.showToast
import kotlinx.android.synthetic.main.fragment_user_notifications.*
import notifications.NotificationListener
import notifications.UserNotificationsViewModel
import session.AppSession
import app.util.Navigator
import app.util.KeyboardUtils.isLastItemVisible

class UserNotificationsFragment : Fragment(), NotificationListener {

    private val analytics = Analytics.getInstance()
    /**
     * The adapter lives as long as the fragment. Its click listener is set in onResume and cleared
     * in onPause, so taps on a paused screen start nothing.
     */
    private var adapter = NotificationsAdapter()

    /**
     * The view model is created lazily on first use in onViewCreated and is scoped to this
     * fragment, so it outlives configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(UserNotificationsViewModel::class.java) }
    /**
     * A single lazy instance lets removeOnScrollListener in onPause find the same object that
     * onResume added. A fresh instance would never be removed and would pile up on each resume.
     */
    private val scrollListener by lazy { EndlessScrollListener() }

    // Loads the next page once the end of the list is reached
    private inner class EndlessScrollListener : RecyclerView.OnScrollListener() {
        /**
         * This runs on every scroll callback, so loadMore can be requested several times while the
         * last item stays visible. The dx and dy values are unused.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (isLastItemVisible(layoutManager)) {
                viewModel.loadMore()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observing with viewLifecycleOwner ends both observers with the view, so a recreated view
        // does not stack duplicate observers on the same view model.
        viewModel.state.observe(viewLifecycleOwner) {
            renderState(it)
        }
        viewModel.notifications.observe(viewLifecycleOwner) {
            submitNotifications(it)
        }
    }

    /**
     * This undoes exactly what onResume sets up, and the three calls must stay paired with those
     * in onResume.
     */
    override fun onPause() {
        super.onPause()
        swipeRefresh.setOnRefreshListener(null)
        recycler.removeOnScrollListener(scrollListener)
        adapter.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        swipeRefresh.setOnRefreshListener { refreshNotifications() }
        recycler.addOnScrollListener(scrollListener)
        adapter.setListener(this)
    }

    private fun setupViews() {
        setupRefreshColors()
        setupRecycler()
    }

    private fun setupRefreshColors() {
        swipeRefresh.setColorSchemeResources(R.color.primary)
    }

    private fun setupRecycler() {
        recycler.adapter = adapter
        recycler.addItemDecoration(ItemSpacingDecoration(0))
    }

    private fun refreshNotifications() {
        viewModel.refresh()
        // The swipe spinner is hidden at once; progress is shown instead by the loading overlay
        // that the InProgress state turns on.
        swipeRefresh.isRefreshing = false
    }

    /**
     * A null state reaches the else branch and throws a RuntimeException.
     */
    private fun renderState(state: UserNotificationsViewModel.LoadState?) {
        when (state) {
            UserNotificationsViewModel.LoadState.Idle -> {
                setLoadingVisible(false)
            }
            UserNotificationsViewModel.LoadState.InProgress -> {
                setLoadingVisible(true)
            }
            UserNotificationsViewModel.LoadState.Success -> {
                setLoadingVisible(false)
                // The empty view reads the list's current value, so it reflects whichever list was
                // delivered before Success arrived. A null or empty list counts as empty.
                val isEmpty = viewModel.notifications.value.isNullOrEmpty()
                emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }
            UserNotificationsViewModel.LoadState.Error -> {
                setLoadingVisible(false)
                // An error only hides the overlay and shows a toast; the list and the empty view
                // keep their previous contents.
                showToast(R.string.popup_text_network_error)
            }
            else -> throw RuntimeException("invalid state")
        }
    }

    private fun submitNotifications(posts: List<UserNotification>?) {
        // A null list is ignored and leaves the adapter unchanged. Otherwise the notifications are
        // converted to items and handed to setItems.
        posts?.let {
            val items = posts.toNotificationItems()
            adapter.setItems(items)
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        loadingFrame.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun openTraining(knowledgeResourceId: String?) {
        val intent = Intent(requireContext(), TrainingActivity::class.java)
        // A null id is still passed as the "trainingId" extra.
        intent.putExtra("trainingId", knowledgeResourceId)
        startActivity(intent)
    }

    override fun openAcknowledgementDetail(ackId: String?) {
        ackId?.let {
            AcknowledgementDetailActivity.start(
                activity = requireActivity(),
                acknowledgementId = ackId,
                asPrivate = false
            )
        }
    }

    override fun openInternalRating(ratingId: String?) {
        ratingId?.let {
            startActivity(
                Intent(requireActivity(), InternalRatingDetailActivity::class.java)
                    .putExtra("destinationParam", it)
            )
        }
    }

    override fun openHome(roomId: String?) {
        val bundle = Bundle()

        bundle.putString("ARG_DEFAULT_ROOM_ID", roomId)
        val intent = Intent(requireContext(), HomeActivity::class.java)
        intent.putExtra("EXTRA_COMMUNICATION_BUNDLE", bundle)
        // These flags clear the existing task, so HomeActivity becomes its only activity. The room
        // id travels inside a nested bundle.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun openEditUser() {
        analytics.trackEditUser()
        EditUserActivity.startFromActivity(requireActivity())
    }

    override fun openAgileFeedback(token: String?, title: String?) {
        // Both values must be non-null, or the !! operators throw NullPointerException.
        AgileFeedbackToDoListActivity.start(this, token!!, title!!)
    }

    override fun openGroupAcknowledgementDetail(ackId: String?) {
        ackId?.let {
            // Opens the same screen as openAcknowledgementDetail, differing only in asPrivate
            // being true.
            AcknowledgementDetailActivity.start(
                activity = requireActivity(),
                acknowledgementId = ackId,
                asPrivate = true
            )
        }
    }

    override fun sendEmail() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL launches an email app rather than a draft, offered
        // through a chooser with no title.
        val emailIntent = Intent(Intent.ACTION_MAIN)
        emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
        requireActivity().startActivity(Intent.createChooser(emailIntent, null))
    }

    override fun openIdea(roomId: String?) {
        val intent = Intent(requireContext(), IdeaActivity::class.java)
        intent.putExtra("idea_id_extra", roomId)
        startActivity(intent)
    }

    override fun openPerformanceSurvey(token: String?) {
        // token must be non-null, or !! throws NullPointerException.
        PerformanceSurveyActivity.startPerformanceSurvey(this, token!!, 31)
    }

    override fun shareRating(ratingId: String?) {
        ratingId?.let {
            Navigator.shareRating(requireActivity(), it)
        }
    }

    override fun openLink(link: String?) {
        link?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    override fun openUserProfile() {
        // The user id comes from the session rather than from the notification, so the profile
        // opened is always that of the session's user.
        val userId = AppSession.getInstance().getUserId(context)
        UserDetailActivity.start(
            requireActivity(),
            userId,
            false,
            null
        )
    }

    override fun openCompany(companyId: String?) {
        companyId?.let {
            CompanyRouterActivity.startActivity(requireActivity(), it, false)
        }
    }

    override fun openPushSurvey(token: String?, title: String?, submitAction: String?, retrieveAction: Boolean) {
        // token and title must be non-null, or !! throws; submitAction may be null and is passed
        // through unchanged.
        PushSurveyActivity.start(
            this,
            token!!,
            title!!,
            37,
            submitAction,
            retrieveAction
        )
    }

    override fun openOpenRatingDetail(roomId: String?) {
        // A null roomId opens nothing.
        roomId?.let { OpenRatingDetailActivity.start(this@UserNotificationsFragment.requireActivity(), it) }
    }

    companion object {
        /**
         * Callers get a plain instance with no arguments bundle.
         */
        fun newInstance(): Fragment {
            return UserNotificationsFragment()
        }
    }
}
