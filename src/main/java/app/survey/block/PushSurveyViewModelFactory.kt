/*
 * Always builds a PushSurveyViewModel, whatever class is requested; the cast is unchecked.
 */
package app.survey.block

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PushSurveyViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = PushSurveyViewModel() as T

}
