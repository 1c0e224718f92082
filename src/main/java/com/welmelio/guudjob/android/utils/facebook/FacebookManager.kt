/*
 * Wraps Facebook SDK login, token refresh and the Graph "me" request in LiveData values that each
 * emit a Pair of result first and error second. fetchProfile reuses the current token when it
 * holds both required permissions; otherwise it logs in through the attached fragment and chains
 * the login outcome into a Graph request, whose JSON Gson parses and a mapper turns into a
 * SocialProfile. observeTokenProfile refreshes the current token and emits it as FacebookToken
 * credentials, falling back to a login when permissions are missing. A login only starts while a
 * fragment is attached, and the host must forward onActivityResult so the registered LoginCallback
 * fires.
 */
package com.welmelio.guudjob.android.utils.facebook

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.facebook.AccessToken
import com.facebook.AccessToken.AccessTokenRefreshCallback
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.welmelio.guudjob.android.models.FacebookToken
import com.welmelio.guudjob.android.models.SocialProfile
import com.welmelio.guudjob.android.restV1.entity.FacebookProfileEntity
import com.welmelio.guudjob.android.restV1.mapper.FacebookProfileMapper
import org.json.JSONObject
import java.lang.ref.WeakReference

class FacebookManager {

    /**
     * Every token is checked with containsAll against this list, so a token granting only
     * public_profile counts as missing permissions.
     */
    private val permissions = listOf("public_profile", "email")

    private val loginManagerLazy = lazy { LoginManager.getInstance() }
    private val callbackManagerLazy = lazy { CallbackManager.Factory.create() }
    /**
     * With this policy a field named firstName is read from the first_name JSON key.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
    }

    /**
     * Held weakly so the manager does not keep a destroyed fragment alive; after detachFragment,
     * loginWithFragment emits (null, null) instead of starting a login.
     */
    private var fragmentRef = WeakReference<Fragment>(null)

    private val callbackManager by callbackManagerLazy
    private val gson by gsonLazy
    private val loginManager by loginManagerLazy

    fun attachFragment(fragment: Fragment) {
        fragmentRef = WeakReference(fragment)
    }

    fun detachFragment() {
        fragmentRef = WeakReference(null)
    }

    /**
     * Emits (SocialProfile, null) on success, (null, MissingPermissionsException) when the login
     * grants too few permissions, (null, error) on failure, and (null, null) on cancel or when no
     * fragment is attached.
     */
    fun fetchProfile(): LiveData<Pair<Any?, Any?>> {
        val accessToken = AccessToken.getCurrentAccessToken()

        return if (accessToken != null && accessToken.permissions.containsAll(permissions)) {
            performMeRequest(accessToken)
        } else {
            // switchMap starts the Graph request only after the login LiveData emits and while the
            // returned LiveData is observed.
            Transformations.switchMap(loginWithFragment()) {
                resolveTokenResult(it, { accessToken -> performMeRequest(accessToken) }) {
                    onMissingPermissions()
                }
            }
        }
    }

    fun observeTokenProfile(): LiveData<Pair<Any?, Any?>> {
        val accessToken = AccessToken.getCurrentAccessToken()

        // With no current token it emits (null, null) at once and skips the refresh.
        return if (accessToken == null) {
            errorResult(null)
        } else {
            Transformations.switchMap(observeCurrentToken()) {
                resolveLogin(it)
            }
        }
    }

    // Falls back to a fresh login when the refreshed token lacks the required permissions
    private fun resolveLogin(result: Pair<Any?, Any?>) = resolveTokenResult(result, {
        // Success here yields token credentials, not a profile.
        onProcessTokenSuccess(it)
    }) {
        Transformations.switchMap(loginWithFragment()) {
            resolveTokenResult(it, { accessToken -> onProcessTokenSuccess(accessToken) }) {
                onMissingPermissions()
            }
        }
    }

    fun logOut() {
        loginManager.logOut()
    }

    /**
     * Without this forwarding the SDK never reports the login, and the LiveData from
     * loginWithFragment never emits.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
            = callbackManager.onActivityResult(requestCode, resultCode, data)

    private fun onProcessTokenSuccess(accessToken: AccessToken): LiveData<Pair<Any?, Any?>> {
        val credentials = FacebookToken(accessToken.token, accessToken.userId, accessToken.expires)
        return successResult(credentials)
    }

    private fun performMeRequest(accessToken: AccessToken): LiveData<Pair<Any?, Any?>> {
        val result = MutableLiveData<Pair<Any?, Any?>>()

        // The returned LiveData stays empty until this callback runs, so observers see nothing
        // before the response.
        GraphRequest.newMeRequest(accessToken) { obj, response ->
            handleMeResponse(result, obj, response)
        }.apply {
            val parameters = Bundle()
            parameters.putString("fields", "email,first_name,last_name")
            this.parameters = parameters
        }.executeAsync()

        return result
    }

    private fun handleMeResponse(result: MutableLiveData<Pair<Any?, Any?>>, obj: JSONObject?, response: GraphResponse?) {
        // Parse and mapping exceptions are caught and emitted as the error half.
        try {
            if (response?.error != null) {
                result.value = Pair(null, response.error?.exception)
            } else {
                val json = obj.toString()
                val entity = gson.fromJson(json, FacebookProfileEntity::class.java)
                val socialProfile = toSocialProfile(entity)
                result.value = Pair(socialProfile, null)
            }
        } catch (e: Exception) {
            result.value = Pair(null, e)
        }
    }

    private fun onMissingPermissions(): LiveData<Pair<Any?, Any?>> {
        return errorResult(MissingPermissionsException())
    }

    private fun observeCurrentToken(): LiveData<Pair<Any?, Any?>> {
        val result = MutableLiveData<Pair<Any?, Any?>>()

        AccessToken.refreshCurrentAccessTokenAsync(AccessTokenCallback(result))

        return result
    }

    private fun loginWithFragment(): LiveData<Pair<Any?, Any?>> {
        val result = MutableLiveData<Pair<Any?, Any?>>()
        val fragment = fragmentRef.get()

        if (fragment == null) {
            result.value = Pair(null, null)
        } else {
            // A callback is registered for each login, and every LoginCallback branch unregisters
            // it, so each login feeds exactly one LiveData.
            loginManager.registerCallback(callbackManager, LoginCallback(result, this))

            loginManager.logInWithReadPermissions(fragment, permissions)
        }

        return result
    }

    // Pair holds the access token first and the error second
    private fun resolveTokenResult(result: Pair<Any?, Any?>,
                                   onSuccess: (AccessToken) -> LiveData<Pair<Any?, Any?>>,
                                   onMissingPermissions: () -> LiveData<Pair<Any?, Any?>>): LiveData<Pair<Any?, Any?>> {
        // The error half is checked first. For example, (token, null) where the token has only
        // public_profile goes to onMissingPermissions, and (null, null) becomes errorResult(null).
        return if (result.second != null) {
            errorResult(result.second as Exception?)
        } else if (result.first != null) {
            // LoginCallback and AccessTokenCallback are the sources that put an AccessToken in the
            // first slot.
            val token = result.first as AccessToken
            if (token.permissions.containsAll(permissions)) {
                onSuccess(token)
            } else {
                onMissingPermissions()
            }
        } else {
            errorResult(null)
        }
    }

    private fun toSocialProfile(entity: FacebookProfileEntity): SocialProfile {
        return FacebookProfileMapper().transform(entity)
    }

    /**
     * The value is set before returning, so a switchMap over this emits as soon as it is observed.
     */
    private fun successResult(result: Any?): LiveData<Pair<Any?, Any?>> {
        val liveData = MutableLiveData<Pair<Any?, Any?>>()
        liveData.value = Pair(result, null)
        return liveData
    }

    private fun errorResult(e: Exception?): LiveData<Pair<Any?, Any?>> {
        val liveData = MutableLiveData<Pair<Any?, Any?>>()
        liveData.value = Pair(null, e)
        return liveData
    }

    /**
     * Writes the login outcome into the LiveData created by loginWithFragment. Each branch
     * unregisters from the shared callback manager so the next login can register a fresh
     * callback.
     */
    class LoginCallback(private val result: MutableLiveData<Pair<Any?, Any?>>, private val manager: FacebookManager):
            FacebookCallback<LoginResult> {

        override fun onCancel() {
            result.value = Pair(null, null)
            manager.loginManager.unregisterCallback(manager.callbackManager)
        }

        override fun onError(error: FacebookException) {
            result.value = Pair(null, error)
            manager.loginManager.unregisterCallback(manager.callbackManager)
        }

        override fun onSuccess(loginResult: LoginResult) {
            result.value = Pair(loginResult.accessToken, null)
            manager.loginManager.unregisterCallback(manager.callbackManager)
        }
    }

    /**
     * A refresh that delivers a null token emits (null, null), which resolveTokenResult turns into
     * errorResult(null).
     */
    class AccessTokenCallback(private val result: MutableLiveData<Pair<Any?, Any?>>): AccessTokenRefreshCallback {
        override fun OnTokenRefreshed(accessToken: AccessToken?) {
            result.value = Pair(accessToken, null)
        }

        override fun OnTokenRefreshFailed(exception: FacebookException?) {
            result.value = Pair(null, exception)
        }
    }

    /**
     * Emitted as the error half when a token lacks any of the required permissions.
     */
    class MissingPermissionsException: Exception()

}
