/*
 * Builds SurveyBlockViewModel from stored arguments. With only surveyId and blockId given, the
 * defaults select the V1 block load.
 */
package survey.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SurveyBlockViewModelFactory2(
        private val surveyId: String,
        private val blockId: String,
        private val questionId: String? = null,
        private val optionId: String? = null,
        private val rater: Boolean = false
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SurveyBlockViewModel(surveyId, blockId, questionId, optionId, rater) as T
    }
}
