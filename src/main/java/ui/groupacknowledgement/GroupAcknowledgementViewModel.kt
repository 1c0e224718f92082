/*
 * Holds the state for creating or editing a group acknowledgement for one profile id. Construction
 * requests the configuration at once. On success it publishes the configuration in created and
 * leaves state Idle; on failure it sets state to Error. This class sets no other state. The form
 * fields reason, note and anonymous are LiveData that the screen fills before submitting.
 */
package ui.groupacknowledgement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.welmelio.guudjob.android.models.CreateAcknowledgementConfiguration
import api.ProfileSurveyRepository
import app.actions.AcknowledgementRepository
import failure.FailureType
import app.zendalor.Profile2

class GroupAcknowledgementViewModel(private val profileId: String) : ViewModel() {

    private val repository by lazy { AcknowledgementRepository() }
    private val service by lazy { ProfileSurveyRepository() }

    val state = MutableLiveData<State>().apply { value = State.Idle }

    val reason = MutableLiveData<AcknowledgementReason>()
    val note = MutableLiveData<String>()
    val anonymous = MutableLiveData(false)

    val created = MutableLiveData<CreateAcknowledgementConfiguration>()

    var acknowledgementResult: LiveData<*>? = null
        private set

    init {
        observeConfiguration()
    }

    private fun observeConfiguration() {
        repository.getConfiguration(profileId, object : AcknowledgementRepository.AcknowledgementCallback {
            override fun onFailure(type: FailureType) {
                state.value = State.Error
            }

            override fun onSuccess(configuration: CreateAcknowledgementConfiguration) {
                created.value = configuration
                state.value = State.Idle
            }
        })
    }

    /**
     * reason and note must already be set (anonymous starts as false), otherwise !! throws
     * NullPointerException; each call replaces acknowledgementResult, so observers must read it
     * again after calling.
     */
    fun createAcknowledgement(name:String,profiles: List<Profile2>) {
        val profileIds = profiles.map { it.id }
        acknowledgementResult = service.submitReport(
            name,
            profileIds,
            reason.value!!.id,
            note.value!!,
            anonymous.value!!
        )

    }

    /**
     * Same preconditions for reason and note; anonymous is not sent when updating.
     */
    fun updateAcknowledgement(acknowledgementId: String,name: String) {
        acknowledgementResult = service.submitAcknowledgement(
            acknowledgementId,
            name,
            reason.value!!.id,
            note.value!!
        )
    }


    enum class State {
        Idle,
        InProgress,
        Success,
        Error
    }

}
