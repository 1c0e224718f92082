/*
 * Builds a SurveyResponsesViewModel with the given survey type whatever class is requested, so the
 * unchecked cast holds only when callers ask for that class.
 */
package app.changejob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile.SurveyResponsesViewModel

class JobViewModelFactory(private val type: SurveyResponsesViewModel.SurveyType) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SurveyResponsesViewModel(type) as T
    }
}
