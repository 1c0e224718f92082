/*
 * Creates ProfileSearchViewModel with the survey id and the current user id it was given, since
 * the view model has no constructor without arguments.
 */
package performance.survey.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileSearchViewModelFactory(
    private val performanceSurveyId: String,
    private val currentUserId: String
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Builds a ProfileSearchViewModel whatever class is requested.
        return ProfileSearchViewModel(performanceSurveyId, currentUserId) as T
    }
}
