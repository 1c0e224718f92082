/*
 * Returns a new ProfileViewModel whatever class is requested, with an unchecked cast to T.
 */
package ui.groupacknowledgement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileViewModel() as T
    }
}
