/*
 * Edits a freelance profession's location and description and tracks the save through a
 * RankingResult held in profileState. The caller sets originalInfo first; the first read of
 * profileState wraps a new FreelanceProfession built from it, and that wrapped object is what gets
 * edited while originalInfo stays the baseline. saveProfession compares the two, sends only
 * changed fields to RestServices and moves the state to loading, and the callback then moves it to
 * success or an error state.
 */
package app.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.results.RankingResult
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

class FreelanceEditViewModel : ViewModel() {
    /**
     * Must be assigned before profileState is first read, because the lazy initialiser copies its
     * fields; saveProfession later compares against it.
     */
    lateinit var originalInfo: FreelanceProfession

    val profileState: MutableLiveData<RankingResult> by lazy {
        MutableLiveData<RankingResult>()
                .apply {
                    // The initial state holds a new FreelanceProfession object, distinct from
                    // originalInfo, built from its description, job, location and profileId.
                    value = RankingResult
                            .initial()
                            .withValue(FreelanceProfession(originalInfo.description,
                                                           originalInfo.job,
                                                           originalInfo.location,
                                                           originalInfo.profileId))
                }

    }

    /**
     * Each handler derives the next state from the current one, so the edited value is kept in the
     * result, and nothing changes when profileState holds null. Ban, mail confirmation and
     * onAccessThroughMapalError all map to authenticationError, while blocked and no-longer-exists
     * both map to unknown.
     */
    private val callback: ISuccessInterface by lazy {
        object : ISuccessInterface {
            override fun onSuccess() {
                profileState.value?.let { profileState.value = it.success() }
            }

            override fun onAuthenticationFailure() {
                profileState.value?.let { profileState.value = it.authenticationError() }
            }

            override fun onAccessThroughMapalError() {
                profileState.value?.let { profileState.value = it.authenticationError() }

            }

            override fun onNetworkFailure() {
                profileState.value?.let { profileState.value = it.networkError() }
            }

            override fun onForbiddenFailure() {
                // Assigns directly rather than through let, so a null current state is written
                // back as null instead of skipped.
                profileState.value = profileState.value?.forbidden()
            }

            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                profileState.value?.let { profileState.value = it.authenticationError() }

            }

            override fun onUnknownFailure(e: Exception?) {
                profileState.value?.let { profileState.value = it.unknown() }
            }

            override fun onUserBanned() {
                profileState.value?.let { profileState.value = it.authenticationError() }
            }

            override fun onUserBlocked() {
                profileState.value?.let { profileState.value = it.unknown() }
            }

            override fun onUserNoLongerExists() {
                profileState.value?.let { profileState.value = it.unknown() }

            }
        }
    }

    /**
     * Does nothing when profileState holds null.
     */
    fun saveProfession() {
        profileState.value?.let {
            val value = it.value as FreelanceProfession?
            if (value?.location?.id != originalInfo.location?.id
                    || value?.description != originalInfo.description) {
                profileState.value = it.loading()

                // Precondition: the edited value and its profileId are non-null, since either
                // being null throws NullPointerException at these !! reads.
                val profession = value!!

                // Only the fields that differ from the original are sent; unchanged ones go as null
                RestServices
                        .getInstance()
                        .editFreelanceProfession(profession.profileId!!,
                                                 if (profession.location?.id != originalInfo.location?.id)
                                                     profession.location?.latitude
                                                 else null,
                                                 if (profession.location?.id != originalInfo.location?.id)
                                                     profession.location?.longitude
                                                 else null,
                                                 if (profession.location?.id != originalInfo.location?.id)
                                                     profession.location?.rawAddress
                                                 else null,
                                                 if (profession.description != originalInfo.description)
                                                     profession.description
                                                 else null,
                                                 callback)
            } else {
                // Nothing to send, so no request is made and the state goes straight to success.
                profileState.value = it.success()
            }
        }
    }
}
