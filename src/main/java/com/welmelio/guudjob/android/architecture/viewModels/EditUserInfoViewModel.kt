/*
 * Holds the state of a user-info editing screen as LiveData of a RankingResult, filled through
 * EditUserInfoLoader when stateData is first read. The first loaded snapshot is kept in
 * originalInfo. save() validates the edited data and builds a multipart from that snapshot and the
 * current data. If the multipart is empty it marks success at once; otherwise it sends the update.
 * deleteProfile2() deletes the profile and refetches on success. Both request callbacks turn
 * server outcomes into transitions of the current state, and validation failures reach the caller
 * as the nested exceptions.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import app.actions.EditUserInfoLoader
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.EditUserInfo
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory
import errors.ErrorMapper
import results.RankingResult
import shortcut.ShortcutUpdater
import app.util.ErrorReporter

class EditUserInfoViewModel : ViewModel() {

    /**
     * Must be assigned before stateData is first read, because its lazy initializer reads it and
     * an unassigned lateinit read throws.
     */
    lateinit var userId: String

    // Loading of the user info starts on first access.
    val stateData by lazy {
        val mdata = MutableLiveData<RankingResult<Nothing, EditUserInfo>>()
        // Starts idle; every later transition is derived from whatever value is current.
        mdata.value = RankingResult.idle()
        fetchUserInfo(userId)
        return@lazy mdata
    }
    private var originalInfo: EditUserInfo? = null
    /**
     * Snapshot of the data at send time, so onSuccess promotes what was actually sent rather than
     * edits made while the request was in flight.
     */
    private var sentInfo: EditUserInfo? = null
    private val logTag by lazy { javaClass.simpleName }
    private val userInfoUseCase = EditUserInfoLoader()
    private val errorMapper: ErrorMapper by lazy { ErrorMapper() }
    private val tracker = ShortcutUpdater()

    /**
     * Maps update outcomes onto the state; banned, Mapal-access and mail-confirmation outcomes all
     * become authError. Most transitions use ?.let, which leaves stateData untouched when its
     * value is null.
     */
    private val updateCallback: ISuccessInterface by lazy {
        object : ISuccessInterface {
            override fun onUnknownFailure(e: Exception?) {
                stateData.value?.withFailure()?.let { stateData.value = it }
            }

            override fun onNetworkFailure() {
                stateData.value?.networkError()?.let { stateData.value = it }
            }

            override fun onAuthenticationFailure() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onForbiddenFailure() {
                stateData.value = stateData.value?.forbidden()
            }

            override fun onSuccess() {
                // The job stays the first load's, so hasJobChanged() still sees a job changed in
                // this visit.
                originalInfo = sentInfo?.copy(job = originalInfo?.job) ?: originalInfo
                stateData.value?.success()?.let { stateData.value = it }
            }

            override fun onUserNoLongerExists() {
                stateData.value?.noLongerExists()?.let { stateData.value = it }
            }

            override fun onUserBanned() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onUserBlocked() {
                stateData.value?.blocked()?.let { stateData.value = it }
            }

            override fun onAccessThroughMapalError() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                stateData.value?.authError()?.let { stateData.value = it }
            }

        }
    }

    /**
     * Unlike updateCallback, unknown failures become unknownError, and success refetches the user
     * info instead of marking success.
     */
    private val deleteCallback by lazy {
        object : ISuccessInterface {
            override fun onUnknownFailure(e: java.lang.Exception?) {
                stateData.value?.unknownError()?.let { stateData.value = it }
            }

            override fun onNetworkFailure() {
                stateData.value?.networkError()?.let { stateData.value = it }
            }

            override fun onAuthenticationFailure() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onForbiddenFailure() {
                stateData.value = stateData.value?.forbidden()
            }

            override fun onSuccess() {
                // The refetched data reaches the state through fetchUserInfo's success handler;
                // originalInfo stays as it was.
                fetchUserInfo(userId)
            }

            override fun onUserNoLongerExists() {
                stateData.value?.noLongerExists()?.let { stateData.value = it }
            }

            override fun onUserBanned() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onUserBlocked() {
                stateData.value?.blocked()?.let { stateData.value = it }
            }

            override fun onAccessThroughMapalError() {
                stateData.value?.authError()?.let { stateData.value = it }
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                stateData.value?.authError()?.let { stateData.value = it }
            }

        }
    }

    /**
     * A null or blank first name throws, and so does having no loaded data, since the safe-call
     * chain then yields null.
     */
    private fun validateName() {
        if (stateData.value?.data()?.firstName.isNullOrBlank()) {
            throw MissingNameException()
        }
    }

    /**
     * An empty or blank phone passes, and a null phone skips the check. A non-blank value must
     * match the Android Patterns.PHONE regex, so "abc" throws PhoneFormatException.
     */
    private fun validatePhone() {
        stateData.value?.data()?.phone?.let {
            if (it.isNotBlank() && !Patterns.PHONE.matcher(it).matches())
                throw PhoneFormatException()
        }
    }

    private fun validatePicture() {
        if (stateData.value?.data()?.picture.isNullOrBlank()) {
            throw MissingPictureException()
        }
    }

    private fun fetchUserInfo(id: String) {
        // Both handlers are registered again on the shared loader before each load, so each fetch
        // replaces the previous registrations.
        userInfoUseCase.setOnSuccess { data ->
            tracker.update(data.has360Company, data.mainCompanyId)
            // Keeps the first loaded snapshot until a successful update replaces it. Reloads and
            // post-delete refetches do not replace it, so save() compares against the first load
            // or the last saved data, and hasJobChanged() against the first load's job.
            originalInfo = originalInfo ?: data
            stateData.value?.withData(data)?.let { stateData.value = it }
        }
        // ErrorMapper derives the failure state from the current state and the failure type;
        // nothing changes while the state is null.
        userInfoUseCase.setOnFailure { failureType ->
            stateData.value?.let {
                stateData.value = errorMapper.map(it, failureType)
            }
        }
        userInfoUseCase.loadUserInfo(id)
    }

    /**
     * Returns null after logging when either side is missing, for example when save runs before
     * the first load has produced data; save then does nothing.
     */
    private fun buildMultipartFactory(): EditUserInfoMultipartFactory? {
        val original = originalInfo
        if (original == null) {
            ErrorReporter.logError(logTag, Exception("original data cannot be null"))
            return null
        }
        val changed = stateData.value?.data()
        if (changed == null) {
            ErrorReporter.logError(logTag, Exception("updated data cannot be null"))
            return null
        }
        return EditUserInfoMultipartFactory(original, changed)
    }

    /**
     * Checks run in the order picture, name, phone. The first failure throws, so only one
     * exception reaches the caller. The picture check is skipped when the caller reports a changed
     * picture.
     */
    private fun validateAll(pictureChanged: Boolean) {
        if (!pictureChanged) {
            validatePicture()
        }
        validateName()
        validatePhone()
    }

    /**
     * Validation exceptions propagate before any state change or request.
     */
    fun save(pictureChanged: Boolean) {
        validateAll(pictureChanged)
        val multiFactory = buildMultipartFactory()
        val multipartTypedOutput = multiFactory?.createMultipart()
        if (multipartTypedOutput != null) {
            // Zero parts means no difference from originalInfo was found, so success is set
            // without a network call.
            if (multipartTypedOutput.getPartCount() == 0) {
                stateData.value?.success()?.let { stateData.value = it }
            } else {
                sentInfo = stateData.value?.data()
                stateData.value?.inProgress()?.let { stateData.value = it }
                RestServices.getInstance().updateUser(multipartTypedOutput, updateCallback)
            }
        }
    }

    /**
     * Does nothing when no data is loaded or profileId is null.
     */
    fun deleteProfile2() {
        stateData.value?.data()?.profileId?.let {
            stateData.value = stateData.value?.inProgress()
            RestServices.getInstance().deleteProfile(it, deleteCallback)
        }
    }

    /**
     * Compares by job id with nulls allowed. Original id 5 against current null gives true; both
     * jobs missing gives false.
     */
    fun hasJobChanged(): Boolean {
        return originalInfo?.job?.id != stateData.value?.data()?.job?.id
    }

    fun reload() {
        // originalInfo is kept, so the comparison base stays the first load or the last saved data.
        stateData.value = RankingResult.idle()
        fetchUserInfo(userId)
    }

    class MissingPictureException : Exception()
    class MissingNameException : Exception()
    class PhoneFormatException : Exception()
}
