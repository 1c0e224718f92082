/*
 * Ignores the requested class and always builds an InternalSurveyBlockViewModel from its three
 * values, cast to the requested type.
 */
package survey.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers

class SurveyBlockViewModelFactory(
        private val profileId: String,
        private val surveyId: String,
        private val blockAnswers: List<InternalSurveyBlockAnswers>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return InternalSurveyBlockViewModel(profileId, surveyId, blockAnswers) as T
    }

}
