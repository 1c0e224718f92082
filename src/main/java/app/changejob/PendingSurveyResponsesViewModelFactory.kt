/*
 * Builds a PendingSurveyResponsesViewModel for the given user id whatever class is requested, so
 * the unchecked cast holds only when callers ask for that class.
 */
package app.changejob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile.PendingSurveyResponsesViewModel

class PendingSurveyResponsesViewModelFactory(private val userId : String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PendingSurveyResponsesViewModel(userId) as T
    }
}
