/*
 * Builds an AzureSsoViewModel on a new AuthRepository, whatever model class is asked for.
 */
package sso

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.AuthRepository

class AzureSsoViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AzureSsoViewModel(AuthRepository()) as T
}
