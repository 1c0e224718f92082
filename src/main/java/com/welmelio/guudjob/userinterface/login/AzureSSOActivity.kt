/*
 * Runs an interactive Azure sign-in through MSAL and exchanges the result for this app's session,
 * returning the tokens to the launching activity. onCreate builds a single-account MSAL client
 * from a config file, and the client's creation callback starts signIn. A signed-in account is
 * passed to AzureSsoViewModel either as an access token or as a username, and the observed login
 * result drives the rest. A success resource stores the user id and session, then finishes with
 * RESULT_OK and the tokens as extras. Errors show a toast or a dialog, and the dialogs finish the
 * activity when dismissed.
 */
package com.welmelio.guudjob.userinterface.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.repository.AzureUserNotRegistered
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.NoAccountForThatEmailException
import preferences.AppPreferences
import response.LoginResponse
import session.TokenStore
import sso.AzureSsoViewModel
import sso.AzureSsoViewModelFactory
import app.util.AzureConfigWriter
import app.util.ErrorReporter
import app.util.KeyboardUtils.hideKeyboard

class AzureSSOActivity : AppCompatActivity() {

    private val viewModel by lazy {
        ViewModelProviders.of(this, AzureSsoViewModelFactory())
            .get(AzureSsoViewModel::class.java)
    }
    private val tokenStore = TokenStore()

    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, AzureSSOActivity::class.java)
            // Launches with request code 1, so the caller's onActivityResult sees that code. Paths
            // that finish without setResult reach the caller as RESULT_CANCELED.
            activity.startActivityForResult(intent, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_azure_sso)
        createMsalApplication()
        // The overlay is shown while MSAL and the login call are pending.
        setLoadingVisible(true)
    }

    /**
     * Hides the overlay whenever the activity leaves the foreground; within this instance only a
     * Failure resource shows it again.
     */
    override fun onPause() {
        super.onPause()
        setLoadingVisible(false)
    }

    private fun createMsalApplication() {
        val configFile = AzureConfigWriter.configFileFor(this)
        PublicClientApplication.createSingleAccountPublicClientApplication(
            this, configFile,
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication?) {
                    startSignIn(application)
                }

                // Without a client no sign-in can run, so the activity shows a generic error and
                // closes.
                override fun onError(error: MsalException?) {
                    Toast.makeText(
                        this@AzureSSOActivity,
                        R.string.popup_text_generic_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    if (error != null) ErrorReporter.logError("Azure", error)
                    finish()
                }
            }
        )
    }

    private fun startSignIn(application: ISingleAccountPublicClientApplication?) {
        // Requests only the User.Read scope; the empty string passed to signIn is the login hint.
        val scopes = arrayOf("User.Read")
        val callback: AuthenticationCallback = object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                // A result without an account is treated as an error: toast and finish, with no
                // result set.
                if (authenticationResult?.account == null) {
                    Toast.makeText(
                        this@AzureSSOActivity,
                        R.string.popup_text_generic_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    // The app-wide setting picks which credential reaches the backend: the MSAL
                    // access token, or the account's username.
                    if (Guudjob.usesAccessTokenLogin()) {

                        viewModel.loginWithAccessToken(authenticationResult.accessToken)
                    } else {
                        viewModel.loginWithUsername(authenticationResult.account.username)
                    }

                    // loginResult() is asserted non-null, so the view model must have created it
                    // by the login call just above. The observer is bound to this activity's
                    // lifecycle and ignores null emissions.
                    viewModel.loginResult()!!.observe(this@AzureSSOActivity) { resource ->
                        if (resource != null) handleAuthResult(resource)
                    }
                }
            }

            override fun onError(error: MsalException?) {
                if (error != null) ErrorReporter.logError("Azure", error)
                // The dialog shows the MSAL message, or an empty string when there is none, and
                // closes the activity on dismiss.
                showErrorDialog(error?.message ?: "")
            }

            override fun onCancel() {
                finish()
            }
        }
        // Sign-in runs only when MSAL handed back a client.
        application?.signIn(this, "", scopes, callback)
    }

    /**
     * Dispatches on the resource type. Every emission, including Failure, first clears the WebView
     * cookies.
     */
    private fun handleAuthResult(resource: Resource) {
        // Drop the cookies left behind by the sign-in flow
        CookieManager.getInstance().removeAllCookies(null)
        if (resource is SuccessResource) {
            // The cast is unchecked, so a success resource must carry a LoginResponse or this
            // throws ClassCastException.
            val r = resource.data as LoginResponse
            // The screens after sign-in read the user's id from the session, as the registration leaves it.
            AppPreferences.getInstance(this).userId = r.userId
            finishWithTokens(
                accessToken = r.token,
                appAccessToken = r.accessToken,
                appRefreshToken = r.refreshToken,
                gdprAccepted = r.gdprAccepted,
                termsAccepted = r.termsAccepted
            )
        } else if (resource is ErrorResource) {
            handleDataError(resource.error)
        } else if (resource is Failure) {
            // A Failure resource only brings the loading overlay back and leaves the activity
            // waiting for the next emission.
            setLoadingVisible(true)
        }
    }

    private fun finishWithTokens(
        accessToken: String,
        appAccessToken: String,
        appRefreshToken: String,
        gdprAccepted: Boolean,
        termsAccepted: Boolean
    ) {
        // The session receives all three tokens. The returned intent carries only the app access
        // and refresh tokens plus the two consent flags, so r.token reaches the session alone.
        tokenStore.saveSession(accessToken, appAccessToken, appRefreshToken, gdprAccepted, termsAccepted)

        // These are the extra keys the caller reads from the returned intent.
        val returnIntent = Intent()
            .putExtra("access_token", appAccessToken)
            .putExtra("refresh_token", appRefreshToken)
            .putExtra("gdpr_accepted", gdprAccepted)
            .putExtra("terms_accepted", termsAccepted)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun handleDataError(error: DataException) {
        setLoadingVisible(false)
        // Only the not-registered dialog ends the activity; after either toast the activity stays
        // open with the overlay hidden.
        when (error) {
            is ConnectionException -> {
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG)
                    .show()
            }
            is AzureUserNotRegistered,
            is NoAccountForThatEmailException -> showUserNotRegisteredDialog()
            else -> {
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
        }
        hideKeyboard(this)
        // Every data error is logged, whichever message the user saw.
        ErrorReporter.logError("Azure", error)
    }

    private fun showUserNotRegisteredDialog() {
        MaterialDialog(this).show {
            title(R.string.azure_user_not_registered)
            message(R.string.azure_user_not_registered_message)
            positiveButton(R.string.accept)
            onDismiss {
                finish()
            }
        }
    }

    private fun showErrorDialog(error: String) {
        hideKeyboard(this)
        MaterialDialog(this).show {
            title(R.string.azure_auth_error_title)
            message(text = getString(R.string.azure_auth_error_message, error))
            positiveButton(R.string.accept)
            onDismiss {
                finish()
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        // The overlay is looked up in activity_azure_sso each time, so this works only after
        // setContentView.
        findViewById<FrameLayout>(R.id.loading_content).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

}
