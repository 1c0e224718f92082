/*
 * Creates SurveyProfileViewModel for the stored profileId, whatever class is requested.
 */
package survey.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SurveyProfileViewModelFactory(private val profileId: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SurveyProfileViewModel(profileId) as T
    }
}
