/*
 * Returns a new ProfileSearchViewModel whatever class is requested, with an unchecked cast to T.
 */
package ui.groupacknowledgement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileSearchViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileSearchViewModel() as T
    }
}
