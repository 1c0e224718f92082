/*
 * Holds one survey block for a screen and starts loading it when constructed. Which repository
 * call is used depends on the constructor arguments. An additional question can then be requested
 * for a chosen option.
 */
package survey.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import api.SurveyRepository
import com.welmelio.guudjob.android.models.SurveyBlock

class SurveyBlockViewModel(surveyId: String, blockId: String, questionId: String?, optionId: String?,
                           rater: Boolean) : ViewModel() {
    private val repository: SurveyRepository by lazy(BlockRepositoryProvider)
    var selectionResult: LiveData<*>? = null
        private set
    /**
     * Performance wins when both ids are non-null, even if rater is true; otherwise rater picks
     * getSurveyBlock, else V1. This also creates the lazy repository during construction.
     */
    val blockData = when {
        questionId != null && optionId != null -> repository.getPerformanceSurveyBlock(surveyId, blockId, questionId, optionId)
        rater -> repository.getSurveyBlock(surveyId, blockId)
        else -> repository.getSurveyBlockV1(surveyId, blockId)
    }
    var block: SurveyBlock? = null

    fun selectOption(questionId: String, optionId: String) {
        // Each call replaces the previous LiveData, so observers must attach again to the new
        // value.
        selectionResult = repository.getAdditionalQuestion(questionId, optionId)
    }

    private object BlockRepositoryProvider : () -> SurveyRepository {
        override fun invoke(): SurveyRepository {
            return SurveyRepository()
        }
    }
}
