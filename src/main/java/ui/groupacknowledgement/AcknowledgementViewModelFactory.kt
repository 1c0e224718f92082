/*
 * Supplies GroupAcknowledgementViewModel built with the given profile id, whatever model class the
 * provider asks for.
 */
package ui.groupacknowledgement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AcknowledgementViewModelFactory(private val profileId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GroupAcknowledgementViewModel(profileId) as T
    }

}
