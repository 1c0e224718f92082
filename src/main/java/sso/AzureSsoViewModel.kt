package sso

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import api.AuthRepository
import api.Resource

/**
 * Exchanges the company account's sign-in for the app's tokens: by the MSAL access token, or by the
 * account's e-mail.
 */
class AzureSsoViewModel(private val repository: AuthRepository) : ViewModel() {

    private var result: LiveData<Resource>? = null

    fun loginWithAccessToken(token: String) {
        result = Transformations.map(repository.loginWithToken(token)) { it as Resource }
    }

    fun loginWithUsername(username: String) {
        result = Transformations.map(repository.requestEmailLogin(username)) { it as Resource }
    }

    /** The login started last, or null before one. */
    fun loginResult(): LiveData<Resource>? = result
}
