/*
 * Holds the rating screen's state and reacts to the outcome of sending a rating. submitComment
 * validates the input, switches to SubmittingState and hands off to the subclass's sendRating. The
 * ICreateOpenRatingInterface callbacks then either store a ResultData and advance the state
 * through RatingStateReducer, or reset to LoadingState and emit a one-time event. refreshState
 * advances again from the current state, stepping through the questions, provider or name, and
 * exit states.
 */
package rating

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.models.OpenQuestion
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.OpenRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.userinterface.rating.creation.open.Validator
import events.SingleLiveEvent

/**
 * Subclasses supply sendRating, and validator defaults to a new Validator.
 */
abstract class RatingViewModel(
        private val validator: Validator = Validator()
) : ViewModel(), ICreateOpenRatingInterface {
    private val restServices: RestServices = RestServices.getInstance()
    private val _state = MutableLiveData<RatingState>()
    val state: LiveData<RatingState>
        get() = _state
    /**
     * Starts as an empty UIData, so userName and rating stay null until the screen fills them in.
     */
    val uiData = MutableLiveData<UIData?>().apply { value = UIData() }
    /**
     * Set only in onSuccess, so updateState and refreshState throw
     * UninitializedPropertyAccessException before the first successful response.
     */
    lateinit var result: ResultData
    private val reducer = RatingStateReducer()
    private val analytics by lazy { Analytics() }

    /**
     * Passed unchanged to sendRating, and null until something assigns it.
     */
    var ratingCallback: Pair<Double, Double>? = null
    /**
     * Errors and the mail-confirmation request go here, separate from the screen state.
     */
    private val _events = SingleLiveEvent<ConfirmStateBase>()
    val events: LiveData<ConfirmStateBase>
        get() = _events

    init {
        _state.value = LoadingState()
    }

    private fun updateState() {
        // Reducing from LoadingState throws, so this works only once the state has left
        // LoadingState, as submitComment does.
        _state.value = reducer.reduce(_state.value!!, uiData.value!!, result)
    }

    fun refreshState() {
        updateState()
    }

    data class UIData(
            val userName: String? = null,
            val rating: Int? = null
    )

    /**
     * Like each failure callback below, this drops back to LoadingState and then emits its own
     * event.
     */
    override fun onAccessThroughMapalError() {
        _state.value = LoadingState()
        _events.value = MapalAccessErrorState()
    }

    override fun onAuthenticationFailure() {
        _state.value = LoadingState()
        _events.value = AuthenticationFailureState()
    }

    override fun onForbiddenFailure() {
        _state.value = LoadingState()
        _events.value = ForbiddenState()
    }

    override fun onMaxNumberOfRatingsExceeded() {
        _state.value = LoadingState()
        _events.value = MaxRatingsExceededState()
    }

    /**
     * userId and both tokens are ignored, and only the email reaches the event.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        _state.value = LoadingState()
        _events.value = ConfirmMailState(
                email
        )
    }

    override fun onNetworkFailure() {
        _state.value = LoadingState()
        _events.value = NetworkFailureState()
    }

    /**
     * Reached after submitComment set SubmittingState, so updateState moves on to questions,
     * provider or user-name state.
     */
    override fun onSuccess(rating: OpenRatingEntity) {
        analytics.trackEvent("void_rate", "rate")
        val transformed = RatingMapper.transformOpenRating(rating)
        // Points are stored as given, for example 12.7, and only truncated when the reducer builds
        // a state.
        result = ResultData(
                ratingId = transformed.getId(),
                questions = transformed.extraQuestions,
                points = transformed.earnedPoints,
                externalProvider = transformed.externalRatingProvider,
                showCreateProfile = transformed.canShowCreateProfile()
        )
        updateState()
    }

    override fun onUnknownFailure(e: Exception?) {
        _state.value = LoadingState()
        _events.value = UnknownFailureState()
    }

    override fun onUserBanned() {
        _state.value = LoadingState()
        _events.value = UserBannedState()
    }

    override fun onUserBlocked() {
        _state.value = LoadingState()
        _events.value = UserBlockedState()
    }

    override fun onUserNoLongerExists() {
        _state.value = LoadingState()
        _events.value = UserNoLongerExistsState()
    }

    @Throws(Validator.MissingRatingException::class, Validator.TooShortCommentException::class)
    fun submitComment(comment: String) {
        val uiDataValue = uiData.value
        // Validation runs before the non-null assertions, and per @Throws a missing rating or a
        // too-short comment raises a Validator exception with the state untouched.
        validator.validate(comment, uiDataValue?.rating)
        // validate never sees the user name, so a null userName still throws NullPointerException
        // here.
        val userName = uiDataValue!!.userName!!
        val rating = uiDataValue.rating!!
        // Must precede sendRating so that onSuccess reduces from SubmittingState.
        _state.setValue(SubmittingState())
        sendRating(restServices, userName, rating, comment, ratingCallback)
    }

    data class ResultData(
            val ratingId: String,
            val questions: List<OpenQuestion>?,
            val points: Double?,
            val externalProvider: ExternalRatingProvider?,
            val showCreateProfile: Boolean
    )


    /**
     * Called only from submitComment, after the state has become SubmittingState.
     */
    abstract fun sendRating(restServices: RestServices, userName: String, rating: Int, comment: String, callback: Pair<Double, Double>?)
}
