/*
 * Renders the header of a user's detail screen and turns the viewer's permissions into actions.
 * setUser binds cover, avatar, name and location. setConfiguration decides whether the action
 * button shows and what it says, then fills two parallel lists of labels and action ids. Tapping
 * the button either runs the only action directly or opens a list dialog whose chosen index maps
 * back into the ids. performAction logs the choice to Analytics and forwards it to the
 * ActionListener. Both setters call requireView, so they must only be called once the view exists.
 */
package com.welmelio.guudjob.userinterface.user.detail.header

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.Analytics
import avatar.AvatarItem
import app.util.AddressUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.facebook.drawee.view.SimpleDraweeView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import com.welmelio.guudjob.userinterface.common.PictureDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarView

@Suppress("TooManyFunctions")
class HeaderFragment : Fragment() {
    private var user: User? = null
    private var configuration: UserDetailConfiguration? = null
    private var listener: ActionListener? = null
    /**
     * actionLabels and actionIds are index-aligned: position i in both describes the same action.
     * Only loadActions assigns them, always together.
     */
    private var actionLabels: List<String> = emptyList()
    private var actionIds: List<Int> = emptyList()

    private fun showBigPicture() {
        // Opens the full picture only for a non-null, non-empty URL; the avatar view serves as the
        // shared transition element.
        user?.bigPictureUrl?.let { bigPictureUrl ->
            if (!TextUtils.isEmpty(bigPictureUrl)) {
                PictureDetailActivity.start(
                    fragment = this,
                    transitionView = requireView().findViewById<AvatarView>(R.id.avatar),
                    imageUrl = bigPictureUrl
                )
            }
        }
    }

    /**
     * The order of these checks fixes the order shown in the dialog. Example: with only
     * canPerformRegularRating and canInvite true, labels become rate then invite and ids become 0
     * then 4, so picking the second row runs INVITE_TO_COMPANY.
     */
    private fun loadActions(configuration: UserDetailConfiguration) {
        val labels = mutableListOf<String>()
        val ids = mutableListOf<Int>()

        if (configuration.canPerformRegularRating) {
            labels.add(getString(R.string.user_detail_header_rate))
            ids.add(ActionIds.LEAVE_REGULAR_FEEDBACK)
        }

        if (configuration.canPerformInternalRating) {
            labels.add(getString(R.string.user_detail_header_internal_rate))
            ids.add(ActionIds.LEAVE_INTERNAL_FEEDBACK)
        }

        if (configuration.canPerformAcknowledgement) {
            labels.add(getString(R.string.user_detail_header_acknowledge))
            ids.add(ActionIds.CREATE_ACKNOWLEDGEMENT)
        }

        if (configuration.canAskForRatings) {
            labels.add(getString(R.string.user_detail_header_ask_for_ratings))
            ids.add(ActionIds.ASK_FOR_RATING)
        }

        if (configuration.canInvite) {
            labels.add(getString(R.string.user_detail_header_invite))
            ids.add(ActionIds.INVITE_TO_COMPANY)
        }

        if (configuration.canPerformInternalSurvey) {
            labels.add(getString(R.string.user_detail_header_survey))
            ids.add(ActionIds.INTERNAL_SURVEY)
        }

        if (configuration.canPerformPerformance) {
            labels.add(getString(R.string.user_detail_header_performance))
            ids.add(ActionIds.REQUEST_PERFORMANCE)
        }

        actionLabels = labels
        actionIds = ids
    }

    private fun bindAddress(user: User) {
        val address = user.address
        // A user without an address hides the location row; otherwise it shows the formatted city
        // and country.
        if (address == null) {
            requireView().findViewById<TextView>(R.id.location).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.location).text = AddressUtils.formatCityCountry(address)
            requireView().findViewById<TextView>(R.id.location).visibility = View.VISIBLE
        }
    }

    private fun bindConfiguration(configuration: UserDetailConfiguration) {
        requireView().findViewById<TextView>(R.id.action).visibility =
            if (configuration.canPerformAny()) View.VISIBLE else View.GONE
        // The label is set in only three cases: exactly one available action and neither asking
        // nor inviting shows that action's name; no available actions with only asking shows the
        // ask label; no available actions with only inviting shows the invite label. Any other
        // mix, such as one action plus invite, leaves the text as it already was.
        when {
            configuration.availableActions.size == 1 &&
                    !configuration.canAskForRatings && !configuration.canInvite -> {
                requireView().findViewById<TextView>(R.id.action).text =
                    configuration.availableActions.first().localized(context!!)
            }
            configuration.availableActions.isEmpty() && configuration.canAskForRatings && !configuration.canInvite -> {
                requireView().findViewById<TextView>(R.id.action).text = getString(R.string.user_detail_header_ask_for_ratings)
            }
            configuration.availableActions.isEmpty() && !configuration.canAskForRatings && configuration.canInvite -> {
                requireView().findViewById<TextView>(R.id.action).text = getString(R.string.user_detail_header_invite)
            }
        }

        // Rebuilt on every configuration, so the dialog always matches the latest permissions.
        loadActions(configuration)
    }

    private fun bindCover(user: User) {
        requireView().findViewById<SimpleDraweeView>(R.id.cover).setImageURI(user.coverUrl)
    }

    private fun bindName(user: User) {
        requireView().findViewById<TextView>(R.id.name).text = user.fullName
    }

    private fun bindAvatar(user: User) {
        // The avatar gets both the name and the thumbnail URL.
        val avatarItem = AvatarItem(user.fullName, user.thumbnailUrl)
        val avatarView = requireView().findViewById<AvatarView>(R.id.avatar)
        avatarView.item = avatarItem

    }

    private fun bindUser(user: User) {
        bindCover(user)
        bindAvatar(user)
        bindName(user)
        bindAddress(user)
    }


    /**
     * Analytics are logged even when no listener is set; an id outside ActionIds does nothing.
     */
    private fun performAction(actionId: Int) {
        when (actionId) {
            ActionIds.LEAVE_REGULAR_FEEDBACK -> {
                Analytics.getInstance().logRate()
                listener?.onRate()
            }
            ActionIds.LEAVE_INTERNAL_FEEDBACK -> {
                Analytics.getInstance().logInternalRate()
                listener?.onRateInternal()
            }
            ActionIds.CREATE_ACKNOWLEDGEMENT -> {
                Analytics.getInstance().logAcknowledge()
                listener?.onAcknowledge()
            }
            ActionIds.REQUEST_PERFORMANCE -> {
                Analytics.getInstance().logPerformance()
                listener?.onPerformance()
            }
            ActionIds.ASK_FOR_RATING -> {
                Analytics.getInstance().logAskForRatings()
                listener?.onAskForRatings()
            }
            ActionIds.INTERNAL_SURVEY -> {
                Analytics.getInstance().logSurvey()
                listener?.onSurvey()
            }
            ActionIds.INVITE_TO_COMPANY -> {
                Analytics.getInstance().logInvite()
                listener?.onInvite()
            }
        }
    }

    fun setConfiguration(value: UserDetailConfiguration?) {
        configuration = value
        // A null configuration is stored but leaves the current button state and actions
        // untouched.
        value?.let(::bindConfiguration)
    }

    fun setListener(value: ActionListener?) {
        listener = value
    }

    fun setUser(value: User?) {
        user = value
        // Stored so showBigPicture can read the picture URL later; null leaves the current binding
        // on screen.
        value?.let(::bindUser)
    }

    // A single available action runs directly; otherwise the user picks one from a list.
    fun showActionDialog() {
        if (actionIds.size == 1) {
            performAction(actionIds.first())
        } else {
            // With no actions loaded this still opens, with an empty list.
            MaterialDialog(activity!!).show {
                title(R.string.user_detail_header_select_action)
                // The index refers to actionLabels and, being aligned, picks the matching id.
                listItems(items = actionLabels) { _: MaterialDialog, index: Int, _: CharSequence ->
                    performAction(actionIds[index])
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_detail_header, container, false)
    }


    override fun onPause() {
        super.onPause()
        // Only the action button is cleared here; the avatar and share listeners stay and are
        // replaced on the next onResume.
        requireView().findViewById<TextView>(R.id.action).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<AvatarView>(R.id.avatar).setOnClickListener { showBigPicture() }
        requireView().findViewById<TextView>(R.id.action).setOnClickListener { showActionDialog() }
        requireView().findViewById<TextView>(R.id.shareButton).setOnClickListener { listener?.onShareProfile() }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden until bindConfiguration decides whether any action is allowed.
        requireView().findViewById<TextView>(R.id.action).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host to carry out the action the user picked in the header, plus sharing
     * the profile.
     */
    interface ActionListener {
        fun onRate()
        fun onRateInternal()
        fun onAcknowledge()
        fun onAskForRatings()
        fun onInvite()
        fun onSurvey()
        fun onPerformance()
        fun onShareProfile()
    }

    /**
     * Internal keys linking labels to actions; performAction matches on their values.
     */
    private object ActionIds {
        const val LEAVE_REGULAR_FEEDBACK = 0
        const val LEAVE_INTERNAL_FEEDBACK = 1
        const val CREATE_ACKNOWLEDGEMENT = 2
        const val ASK_FOR_RATING = 3
        const val INVITE_TO_COMPANY = 4
        const val INTERNAL_SURVEY = 5
        const val REQUEST_PERFORMANCE = 6
    }
}
