/*
 * Validates and sends the create or edit form for an idea and reports progress through statusData.
 * The tag and video URL live in their own LiveData fields, which the screen sets before
 * submitting, while title, content and room are passed in directly. submitIdea and updateIdea
 * validate first, so a validation exception leaves the status untouched. Only after that do they
 * set InProgress and hand a multipart body to the REST service, with this class as the callback.
 * Only onSuccess yields Success; every failure callback ends in Error.
 */
package idea

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.IdeaRepository
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.CreateIdeaMultipartFactory
import com.welmelio.guudjob.userinterface.ideas.Validator

class IdeaFormViewModel(private val validator: Validator = Validator()) : ViewModel(), ISuccessInterface {
    enum class SubmitState {
        Idle, InProgress, Success, Error
    }

    val tagData = MutableLiveData<String>()
    val videoUrlData = MutableLiveData<String>()
    private val _statusData = MutableLiveData<SubmitState>()
    val statusData: LiveData<SubmitState>
        get() = _statusData

    private val api = RestServices.getInstance()
    private val repository by lazy { IdeaRepository() }

    /**
     * Obtained once, at construction, and exposed as it is.
     */
    val repoLiveData = repository.getIdeasConfiguration()

    /**
     * Validation uses the current videoUrlData value, so the video URL has to be set before this
     * call for it to be checked.
     */
    @Throws(Validator.MissingTitleException::class, Validator.VideoTooLong::class)
    fun submitIdea(room: String, title: String, content: String) {
        validator.validate(title, videoUrlData.value)
        _statusData.value = SubmitState.InProgress
        api.createIdea(CreateIdeaMultipartFactory.create(title, content, room, tagData.value, videoUrlData.value), this)
    }

    /**
     * Same order as submitIdea, but the update payload carries no room, so no room is sent when an
     * idea is edited.
     */
    @Throws(Validator.MissingTitleException::class, Validator.VideoTooLong::class)
    fun updateIdea(id: String, title: String, content: String) {
        validator.validate(title, videoUrlData.value)
        _statusData.value = SubmitState.InProgress
        api.updateIdea(id, CreateIdeaMultipartFactory.update(title, content, tagData.value, videoUrlData.value), this)
    }

    /**
     * All failure callbacks set the same Error state, so statusData alone cannot tell one cause
     * from another.
     */
    override fun onAccessThroughMapalError() {
        _statusData.value = SubmitState.Error
    }

    override fun onAuthenticationFailure() {
        _statusData.value = SubmitState.Error
    }

    override fun onForbiddenFailure() {
        _statusData.value = SubmitState.Error
    }

    /**
     * A required mail confirmation is handled as a plain error; the user id, email and tokens are
     * not used.
     */
    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
        _statusData.value = SubmitState.Error
    }

    override fun onNetworkFailure() {
        _statusData.value = SubmitState.Error
    }

    override fun onSuccess() {
        _statusData.value = SubmitState.Success
    }

    override fun onUnknownFailure(e: java.lang.Exception?) {
        _statusData.value = SubmitState.Error
    }

    override fun onUserBanned() {
        _statusData.value = SubmitState.Error
    }

    override fun onUserBlocked() {
        _statusData.value = SubmitState.Error
    }

    override fun onUserNoLongerExists() {
        _statusData.value = SubmitState.Error
    }
}
