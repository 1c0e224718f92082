/*
 * Sends account consent, registration and profile lookup calls to an injectable ApiDataSource,
 * returning each result directly.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class UserRepository(private val dataSource: ApiDataSource = ApiRepository()) {

    fun acceptGdpr() = dataSource.acceptGdpr()

    fun acceptTermsAndConditions() = dataSource.acceptTermsAndConditions()

    /**
     * The subscription flag is stored through editReviewConfiguration2.
     */
    fun updateSubscription(subscribed: Boolean) = dataSource.editReviewConfiguration2(subscribed)

    fun register(name: String, surname: String, email: String, password: String) =
        dataSource.register(name, surname, email, password)

    /**
     * Surname and token may be null, but email and the provider id are required.
     */
    fun registerWithFacebook(
        name: String,
        surname: String?,
        email: String,
        facebookId: String,
        token: String?
    ) =
        dataSource.registerWithFacebook(name, surname, email, facebookId, token)

    fun registerWithGoogle(name: String, surname: String?, email: String, googleId: String, token: String?) =
        dataSource.registerWithGoogle(name, surname, email, googleId, token)

    /**
     * Looks up a user id from a profile id; getUserProfiles below goes from a user id to profiles.
     */
    fun getUserId(profileId: String) = dataSource.getUserId(profileId)

    fun getUserProfiles(userId: String) = dataSource.getUserProfiles(userId)
}
