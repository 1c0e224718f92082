/*
 * Uploads a new profile picture and tracks the upload through a RankingResult held in
 * pictureState, starting from RankingResult.initial(). uploadPicture reads the result's value as a
 * URI path string, builds an update-picture multipart request from it and sends it through
 * RestServices.updateUser. The callback then replaces the state with success or an error state
 * derived from the current one.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.results.RankingResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory

class ProfilePictureViewModel : ViewModel() {

    val pictureState: MutableLiveData<RankingResult?> = MutableLiveData()

    /**
     * Runs after the pictureState initialiser, so the state is non-null from the start; setValue
     * here also requires creating the view model on the main thread.
     */
    init {
        pictureState.value = RankingResult.initial()
    }

    /**
     * Blocked and no-longer-exists get their own states here, while ban, mail confirmation and
     * onAccessThroughMapalError all become authenticationError; a null current state stays null.
     */
    private val callback: ISuccessInterface by lazy {
        object : ISuccessInterface {
            override fun onSuccess() {
                pictureState.value = pictureState.value?.success()

            }

            override fun onAuthenticationFailure() {
                pictureState.value = pictureState.value?.authenticationError()
            }

            override fun onAccessThroughMapalError() {
                pictureState.value = pictureState.value?.authenticationError()

            }

            override fun onNetworkFailure() {
                pictureState.value = pictureState.value?.networkError()
            }

            override fun onForbiddenFailure() {
                pictureState.value = pictureState.value?.forbidden()
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                pictureState.value = pictureState.value?.authenticationError()

            }

            override fun onUnknownFailure(e: Exception?) {
                pictureState.value = pictureState.value?.unknown()
            }

            override fun onUserBanned() {
                pictureState.value = pictureState.value?.authenticationError()
            }

            override fun onUserBlocked() {
                pictureState.value = pictureState.value?.blocked()
            }

            override fun onUserNoLongerExists() {
                pictureState.value = pictureState.value?.noLongerExists()

            }

        }
    }

    /**
     * Does nothing when the state or its value is null; a non-String value makes the cast throw
     * ClassCastException.
     */
    fun uploadPicture() {
        (pictureState.value?.value as String?)?.let { uripath ->
            pictureState.value = pictureState.value?.loading()
            RestServices.getInstance().updateUser(EditUserInfoMultipartFactory.createForUpdatePicture(uripath), callback)
        }
    }
}
