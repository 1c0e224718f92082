/*
 * Shows a user's detail page backed by UserDetailPresenter. The header child fragment is added
 * once. When the presenter delivers the user, the user's first profile becomes the target of every
 * rating, survey and ask action. showProfileConfiguration then adds the progress, ranking and
 * rating-preview child fragments in one transaction, skipping any that already exist under their
 * tag. A create-rating request from the arguments is acted on once, when the first user arrives,
 * and never after recreation.
 */
package app.userdetail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.presenter.BaseFragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import com.welmelio.guudjob.userinterface.user.detail.header.HeaderFragment
import app.profile.router.ShareProfileRouterActivity
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import com.welmelio.guudjob.userinterface.invitation.creation.CreateInternalInvitationActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateAcknowledgementRouterActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateInternalRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.router.CreateRegularRatingRouterActivity
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity
import com.welmelio.guudjob.userinterface.rating.survey.InternalSurveyActivity
import userdetail.UserDetailPresenter
import userdetail.UserDetailView
import app.acknowledgements.ReceivedAcknowledgementsFragment
import app.ratings.ReceivedRatingsFragment
import app.ratings.profile.UserRatingsFragment
import app.userprogress.UserProgressFragmentImpl
import ranking2.JobRankingFragment

/**
 * A user's page: the header with what the signed-in user may do there, the profile's progress and
 * the job ranking, and a preview of the ratings of each kind the profile received, where the
 * profile's configuration allows them. Opened to create a rating, it starts the launch
 * action (or the only action there is) once the user is loaded.
 */
class UserDetailFragment : BaseFragment(), UserDetailView, HeaderFragment.ActionListener {

    companion object {
        fun newInstance(userId: String, createRating: Boolean, launchAction: UserDetailActivity.LaunchAction?) =
            UserDetailFragment().apply {
                // Everything the page needs travels in the arguments bundle, so it is restored
                // along with the fragment; launchAction may be null.
                arguments = Bundle().apply {
                    putString("userId", userId)
                    putBoolean("createRating", createRating)
                    putSerializable("launchAction", launchAction)
                }
            }
    }

    /**
     * Read lazily. The !! throws if the fragment was created without a userId argument, which
     * newInstance always sets.
     */
    private val userId by lazy { requireArguments().getString("userId")!! }
    /**
     * True only on a fresh start, and only until the first user arrives.
     */
    private var createRating = false
    /**
     * Null until showUser runs, so every action that needs a profile id does nothing before then.
     */
    private var user: User? = null

    /**
     * The cast throws if this is read before onViewCreated has added the header.
     */
    private val header get() = childFragmentManager.findFragmentByTag("header") as HeaderFragment

    /**
     * The first profile stands for the user; a user with no profiles gives null.
     */
    private val profileId get() = user?.profiles?.firstOrNull()?.id

    override fun createPresenter() = UserDetailPresenter(userId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the page was recreated, so the request from the arguments is not
        // replayed.
        createRating = savedInstanceState == null && requireArguments().getBoolean("createRating")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_user_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Added only when absent. commitNow makes the header findable at once, before showUser can
        // query it.
        if (childFragmentManager.findFragmentByTag("header") == null) {
            childFragmentManager.beginTransaction().replace(R.id.headerContainer, HeaderFragment(), "header").commitNow()
        }
    }

    override fun showUser(user: User, userDetailConfig: UserDetailConfiguration) {
        this.user = user
        header.setUser(user)
        header.setConfiguration(userDetailConfig)
        header.setListener(this)
        if (createRating) {
            // Cleared first, so a later showUser call does not launch the flow again.
            createRating = false
            // RECOGNITION opens the acknowledgement flow and FEEDBACK the regular rating. With no
            // launch action, the dialog opens only when exactly one action is available.
            when (requireArguments().getSerializable("launchAction") as UserDetailActivity.LaunchAction?) {
                UserDetailActivity.LaunchAction.RECOGNITION -> onAcknowledge()
                UserDetailActivity.LaunchAction.FEEDBACK -> onRate()
                null -> if (userDetailConfig.availableActions.size == 1) header.showActionDialog()
            }
        }
    }

    /**
     * The profile's progress, the ranking of the user's job and the received-rating previews, each
     * where the profile's configuration lets the page show it; the ranking is the limited one, with a
     * link to the whole.
     */
    override fun showProfileConfiguration(configuration: ProfileDetailConfiguration) {
        // Without a loaded user that has a profile nothing is added, so a configuration that
        // arrives before the user is ignored.
        val profileId = profileId ?: return
        val transaction = childFragmentManager.beginTransaction()
        // Comparing with true treats a null flag as not allowed. The tag check keeps a restored
        // fragment from being replaced.
        if (configuration.canShowProfileProgress == true && childFragmentManager.findFragmentByTag("progress") == null) {
            transaction.replace(R.id.progressContainer, UserProgressFragmentImpl.newInstance(profileId), "progress")
        }
        if (configuration.canShowJobRanking == true && childFragmentManager.findFragmentByTag("ranking") == null) {
            // The ranking is keyed by the user id rather than the profile id.
            transaction.replace(R.id.rankingContainer, JobRankingFragment.newInstance(userId, true), "ranking")
        }
        // A card of the first few received ratings of each kind the configuration allows.
        fun preview(allowed: Boolean?, tag: String, create: () -> Fragment) {
            // Uses add rather than replace, so the previews stack in the same container in call
            // order: public ratings, then internal ratings, then recognitions.
            if (allowed == true && childFragmentManager.findFragmentByTag(tag) == null) transaction.add(R.id.ratingsContainer, create(), tag)
        }
        preview(configuration.canShowPublicRatings, "ratings") { UserRatingsFragment.newInstance(profileId, getString(R.string.ratings_received_bar_title)) }
        preview(configuration.canShowInternalRatings, "internalRatings") { ReceivedRatingsFragment.newInstance(profileId, getString(R.string.internal_ratings_received_title)) }
        preview(configuration.canShowInternalRecognitions, "recognitions") { ReceivedAcknowledgementsFragment.newInstance(profileId, getString(R.string.received_acknowledgements_bar_title)) }
        // All the additions land together in this single commit.
        transaction.commit()
    }

    override fun onRate() {
        // Does nothing until a user with a profile has been shown; the same holds for the internal
        // rating, acknowledgement, ask, survey and performance actions.
        profileId?.let { CreateRegularRatingRouterActivity.launch(this, 1, it) }
    }

    override fun onRateInternal() {
        profileId?.let { CreateInternalRatingRouterActivity.launch(this, 1, it) }
    }

    override fun onAcknowledge() {
        profileId?.let { CreateAcknowledgementRouterActivity.launch(this, 1, it) }
    }

    override fun onAskForRatings() {
        // The profile id is passed in a "profileId" extra.
        profileId?.let { startActivity(Intent(requireContext(), AskForRatingsActivity::class.java).putExtra("profileId", it)) }
    }

    override fun onInvite() {
        // Invites by user id, so unlike the profile actions it works before the user has loaded.
        CreateInternalInvitationActivity.start(this, userId)
    }

    override fun onShareProfile() {
        // Also keyed by user id; the router asks which profile to share when the user has more
        // than one.
        startActivity(ShareProfileRouterActivity.createIntent(requireContext(), userId))
    }

    override fun onSurvey() {
        profileId?.let {
            InternalSurveyActivity.start(this, it, userId, 1)
        }
    }

    override fun onPerformance() {
        profileId?.let { PerformanceSurveyActivity.startPerformanceSurvey(this, it, 31) }
    }

    override fun showError(message: String?) {
        // A null message falls back to the generic error text, shown for the long duration.
        Toast.makeText(requireContext(), message ?: getString(R.string.popup_text_generic_error), Toast.LENGTH_LONG).show()
    }

    /**
     * The presenter's loading and error calls are forwarded to the matching shared view methods.
     */
    override fun showConnectionError() = showNetworkError()
    override fun showLoading() = setProgressVisible(true)
    override fun hideLoading() = setProgressVisible(false)
    override fun showUserNotFound() = showUserNoLongerExistsError()
    override fun onUserBlocked() = showUserBlockedError()
    /**
     * Unblocking and reporting leave the page as it is.
     */
    override fun onUserUnblocked() {}
    override fun onUserReported() {}
}
