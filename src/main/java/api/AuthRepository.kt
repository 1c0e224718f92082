/*
 * Passes each sign-in request unchanged to an ApiDataSource, which callers may inject; by default
 * each repository creates its own ApiRepository.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class AuthRepository(private val dataSource: ApiDataSource = ApiRepository()) {


    /**
     * Email-only and token sign-in go to loginByAzureEmail2 and loginByAzureToken2, and their
     * results are returned as-is.
     */
    fun requestEmailLogin(email: String) = dataSource.loginByAzureEmail2(email)

    fun loginWithToken(token: String) = dataSource.loginByAzureToken2(token)

    fun loginWithPassword(email: String, password: String) = dataSource.loginWithEmail(email, password)

    fun loginWithFacebook(email: String, facebookId: String) = dataSource.loginWithFacebook(email, facebookId)

    fun loginWithGoogle(email: String, googleId: String) = dataSource.loginWithGoogle(email, googleId)
}
