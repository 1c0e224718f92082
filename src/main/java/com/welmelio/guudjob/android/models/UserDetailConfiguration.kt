/*
 * Turns the permission flags of a user's detail screen into an ordered list of action buttons,
 * plus one check for whether any action at all is possible.
 */
package com.welmelio.guudjob.android.models

import android.content.Context
import com.welmelio.guudjob.R

/** What a user's detail screen may show, loaded with the user. */
class UserDetailConfiguration(
    val canPerformRegularRating: Boolean = false,
    val canPerformInternalRating: Boolean = false,
    val canPerformAcknowledgement: Boolean = false,
    val canAskForRatings: Boolean = false,
    val canInvite: Boolean = false,
    val canPerformInternalSurvey: Boolean = false,
    val canPerformPerformance: Boolean = false
) {
    /** A rating or survey the current user may give the user shown, named for the action button. */
    enum class Action(private val label: Int) {
        /**
         * Each constant carries a string resource id, and localized resolves that id through the
         * given Context.
         */
        RATE(R.string.user_detail_header_rate),
        INTERNAL_RATE(R.string.user_detail_header_internal_rate),
        ACKNOWLEDGE(R.string.user_detail_header_acknowledge),
        SURVEY(R.string.user_detail_header_survey),
        PERFORMANCE(R.string.user_detail_header_performance);

        fun localized(context: Context): String = context.getString(label)
    }

    /**
     * The list is rebuilt on every read, always in the same order from RATE to PERFORMANCE. For
     * example, if only canPerformAcknowledgement and canPerformPerformance are true, the list is
     * [ACKNOWLEDGE, PERFORMANCE].
     */
    val availableActions: List<Action>
        get() = listOfNotNull(
            Action.RATE.takeIf { canPerformRegularRating },
            Action.INTERNAL_RATE.takeIf { canPerformInternalRating },
            Action.ACKNOWLEDGE.takeIf { canPerformAcknowledgement },
            Action.SURVEY.takeIf { canPerformInternalSurvey },
            Action.PERFORMANCE.takeIf { canPerformPerformance }
        )

    /**
     * This is true even with an empty action list when asking for ratings or inviting is allowed,
     * because those two flags have no Action constant.
     */
    fun canPerformAny() = availableActions.isNotEmpty() || canAskForRatings || canInvite
}
