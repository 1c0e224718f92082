/*
 * Creates a SurveyAnswersViewModel from the five values given at construction, whatever model
 * class is requested.
 */
package app.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class SurveyBlockViewModelFactory(private val profileId: String,
                                  private val surveyId: String,
                                  private val blockAnswers: Collection<PerformanceSurveyBlockAnswers>,
                                  private val surveyType: String,
                                  private val periodId: String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so requesting any other ViewModel type fails only where the
        // caller uses the result.
        return SurveyAnswersViewModel(profileId, surveyId, blockAnswers, surveyType, periodId) as T
    }
}
