/*
 * Submits, through the repository, the answers of every block that has at least one answer, and
 * exposes the result as LiveData.
 */
package survey.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.ProfileSurveyRepository
import api.Resource
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers

@Suppress("UNCHECKED_CAST")
class InternalSurveyBlockViewModel(
        private val profileId: String,
        private val surveyId: String,
        private val blockAnswers: List<InternalSurveyBlockAnswers>
) : ViewModel() {

    private val repository by lazy { ProfileSurveyRepository() }

    /**
     * The submission starts on first access to liveData and is not repeated afterwards.
     */
    val liveData: LiveData<Resource> by lazy {
        blockAnswers
                .filter { answers -> answers.answers.isNotEmpty() }
                .let { filteredBlockAnswers ->
                    repository.submitBlockAnswers(profileId, surveyId, filteredBlockAnswers) as LiveData<Resource>
                }
    }
}
