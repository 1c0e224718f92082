package analytics

import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerLib
import com.welmelio.guudjob.Guudjob

/**
 * The app's usage events, handed to AppsFlyer (which the Application starts). One shared instance
 * lives from getInstance until release; screens may also keep their own.
 */
class Analytics {

    private var enabled = true

    /**
     * A disabled instance drops its events.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * A value, if any, goes with the event as its content parameter.
     */
    fun trackEvent(event: String, value: Any? = null) {
        if (!enabled) return
        val context = application() ?: return
        val params: Map<String, Any> = if (value == null) emptyMap() else mapOf(AFInAppEventParameterName.CONTENT to value)
        AppsFlyerLib.getInstance().logEvent(context, event, params)
    }

    fun onAppStart() = trackEvent("app_start")
    fun track() = trackEvent("company_detail_shown")
    fun trackScreen() = trackEvent("rated_user_name_shown")
    fun trackScreenView() = trackEvent("screen_view")
    fun trackShareClick() = trackEvent("share_profile_click")
    fun trackCompanySearch() = trackEvent("company_search")
    fun trackTapOpenRating(fromSearch: Boolean) = trackEvent("tap_open_rating", fromSearch)
    fun trackRatingSuccess(withLocation: Boolean) = trackEvent("rating_success", withLocation)
    fun trackEditUser() = trackEvent("edit_user")
    fun trackEmployeeProfessionSaved() = trackEvent("employee_profession_saved")
    fun trackCreateProfileAfterRatingShown() = trackEvent("create_profile_after_rating_shown")
    fun trackEditProfileClicked() = trackEvent("edit_profile_clicked")
    fun trackMoreAcksClicked() = trackEvent("more_acks_clicked")
    fun onRatedUserSelected() = trackEvent("rated_user_selected")
    fun trackUserKindShown() = trackEvent("user_kind_shown")
    fun trackUserKindDismissed() = trackEvent("user_kind_dismissed")
    fun trackRaterKindSelected() = trackEvent("rater_kind_selected")
    fun trackRatedKindSelected() = trackEvent("rated_kind_selected")
    fun trackProfileCreationStarted() = trackEvent("profile_creation_started")
    fun logFreelanceProfessionClick() = trackEvent("freelance_profession_click")
    fun logEmployeeProfessionClick() = trackEvent("employee_profession_click")
    fun logRate() = trackEvent("user_detail_rate")
    fun logInternalRate() = trackEvent("user_detail_internal_rate")
    fun logAcknowledge() = trackEvent("user_detail_acknowledge")
    fun logPerformance() = trackEvent("user_detail_performance")
    fun logAskForRatings() = trackEvent("user_detail_ask_for_ratings")
    fun logSurvey() = trackEvent("user_detail_survey")
    fun logInvite() = trackEvent("user_detail_invite")

    /**
     * Drops the shared instance; the next getInstance makes a new one.
     */
    fun release() {
        if (instance === this) instance = null
    }

    /**
     * The e-mail registration's submit, then its outcome: setLoading(true) once the account is
     * made, setLoading(false) when the form or the server refused it.
     */
    fun beginSubmit() = trackEvent("registration_submit")
    fun setLoading(loading: Boolean) = trackEvent(if (loading) "registration_completed" else "registration_refused")

    /**
     * Later events go with the signed-in user's id.
     */
    fun setUserId(userId: String) = AppsFlyerLib.getInstance().setCustomerUserId(userId)

    companion object {
        private var instance: Analytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): Analytics = instance ?: Analytics().also { instance = it }

        /**
         * The running application; null before it starts.
         */
        private fun application(): Context? = Guudjob.getInstance()
    }
}
