package rating.creation

import android.content.Context
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.InternalRatingConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.RatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICreateInternalRatingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingConfigurationInterface
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter

/**
 * Loads whom the internal rating is about, sends the chosen value with the comment, then opens the
 * success screen; its return ends the flow. What happens while no fragment is bound is shown when
 * one binds again.
 */
class CreateInternalRatingPresenter(context: Context, private val profileId: String, var ratingValue: Int) :
        BasePresenter(context), IInternalRatingConfigurationInterface, ICreateInternalRatingInterface {

    var configuration: InternalRatingConfiguration? = null
        private set
    var comment = ""
    private var sending = false
    private var successPending = false
    private var dismissPending = false

    init {
        RestServices.getInstance().getInternalRatingConfiguration(profileId, this)
    }

    private val ratingFragment get() = view as CreateInternalRatingFragment?

    /**
     * Shows the state on the bound fragment; the fields only when populate is set, so typing is not
     * disturbed.
     */
    fun render(populate: Boolean) {
        val fragment = ratingFragment ?: return
        fragment.setProgressVisible(configuration == null || sending)
        fragment.setContentVisible(configuration != null)
        if (populate) configuration?.let { fragment.populate(it) }
        if (dismissPending) {
            dismissPending = false
            fragment.dismissFlow()
        } else if (successPending) {
            successPending = false
            val mainCompanyId = configuration?.mainCompanyId
            if (mainCompanyId == null) fragment.dismissFlow() else fragment.openSuccess(mainCompanyId)
        }
    }

    fun onRateButtonClick() {
        val fragment = ratingFragment ?: return
        if (configuration == null || sending) return
        if (ratingValue <= 0) {
            fragment.showToast(context.getString(R.string.create_regular_rating_no_rating_selected))
            return
        }
        sending = true
        fragment.hideKeyboard()
        render(false)
        RestServices.getInstance().createInternalRating(profileId, ratingValue, comment.trim(), this)
    }

    fun onReturnedFromSuccess() {
        dismissPending = true
        render(false)
    }

    override fun onSuccess(configuration: InternalRatingConfiguration?) {
        if (configuration == null) {
            handleUnknownFailure()
            return
        }
        this.configuration = configuration
        render(true)
    }

    override fun onSuccess(internalRating: RatingEntity) {
        sending = false
        successPending = true
        render(false)
    }

    /**
     * A failure while loading leaves nothing to do on the screen; one while sending lets the user
     * try again.
     */
    override fun handleUnknownFailure() {
        super.handleUnknownFailure()
        onFailed()
    }

    override fun onNetworkFailure() {
        super.onNetworkFailure()
        onFailed()
    }

    override fun onForbiddenFailure() {
        super.onForbiddenFailure()
        onFailed()
    }

    override fun onUserBlocked() {
        super.onUserBlocked()
        onFailed()
    }

    override fun onUserNoLongerExists() {
        super.onUserNoLongerExists()
        onFailed()
    }

    override fun onUnknownFailure(e: Exception?) {
        handleUnknownFailure()
    }

    private fun onFailed() {
        sending = false
        if (configuration == null) dismissPending = true
        render(false)
    }
}
