/*
 * Loads the internal surveys for one profile as soon as it is constructed. It also keeps the
 * loaded survey and the chosen block answers for as long as the ViewModel lives.
 */
package survey.profile

import androidx.lifecycle.ViewModel
import api.ProfileSurveyRepository
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers

class SurveyProfileViewModel(private val profileId: String
) : ViewModel() {
    private val repository: ProfileSurveyRepository by lazy(ProfileRepositoryProvider)
    /**
     * Reading repository here makes the lazy provider run during construction.
     */
    val blockData = repository.getInternalSurveys(profileId)
    var survey: Survey? = null

    /**
     * Set semantics drop an answer equal to one already added.
     */
    val selectedProfiles: MutableSet<InternalSurveyBlockAnswers> = mutableSetOf()

    private object ProfileRepositoryProvider : () -> ProfileSurveyRepository {
        override fun invoke(): ProfileSurveyRepository {
            return ProfileSurveyRepository()
        }
    }
}
