/*
 * Makes a SurveyResponseViewModel from profileId and the optional surveyResponseId, whatever
 * modelClass is asked for. The unchecked cast means a request for another class fails at the
 * caller, not here.
 */
package performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.performance.SurveyResponseViewModel

class SurveyResponseViewModelFactory(private val profileId: String,
                                     private val surveyResponseId: String?) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SurveyResponseViewModel(profileId, surveyResponseId) as T
    }
}
