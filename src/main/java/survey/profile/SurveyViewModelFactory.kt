/*
 * Builds SurveyViewModel with the given ids, answers and anonymity flag, so ViewModelProvider can
 * create it with constructor arguments. It returns a SurveyViewModel whatever modelClass asks for;
 * the cast to T is unchecked, hence the suppression.
 */
package survey.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.android.models.BlockQuestionResponse

class SurveyViewModelFactory(private val profileId: String,
                             private val surveyId: String,
                             private val internalRecognitionId: String,
                             private val answers: List<BlockQuestionResponse>,
                             private val anonymous: Boolean): ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SurveyViewModel(profileId, surveyId, internalRecognitionId, answers, anonymous) as T
}
