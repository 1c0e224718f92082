/*
 * Submits the survey answers through ProfileSurveyRepository and exposes what the repository
 * returns. Both the repository and the submission are lazy, so submitSurveyAnswers runs only on
 * the first read of results, and later reads get the same object.
 */
package survey.profile

import androidx.lifecycle.ViewModel
import api.ProfileSurveyRepository
import com.welmelio.guudjob.android.models.BlockQuestionResponse

class SurveyViewModel(private val profileId: String,
                      private val surveyId: String,
                      private val internalRecognitionId: String,
                      private val answers: List<BlockQuestionResponse>,
                      private val anonymous: Boolean): ViewModel() {

    private val repository by lazy { ProfileSurveyRepository() }

    private val resultsLiveData by lazy {
        repository.submitSurveyAnswers(profileId, surveyId,
            internalRecognitionId, answers, anonymous)
    }
    val results
        get() = resultsLiveData
}
