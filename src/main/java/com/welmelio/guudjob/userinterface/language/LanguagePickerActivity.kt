/*
 * Lets the user pick the app language from a list, then saves the choice locally and on the
 * server. LanguagePickerViewModel supplies the options as LiveData of Resource states, which
 * onStateChanged turns into a loading overlay, an error toast or a list dialog. Picking an item
 * stores the language in AppSession, applies the locale and sends UpdateUserRequest. Every
 * callback of that request finishes the activity, with RESULT_OK only on success and
 * RESULT_CANCELED otherwise. The Cancel button also finishes with RESULT_CANCELED.
 */
package com.welmelio.guudjob.userinterface.language

import android.app.Activity
import android.app.LocaleManager
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider
import api.ErrorResource
import api.LoadingResource
import api.Resource
import api.SuccessResource
import app.actions.UpdateUserRequest
import app.resources2.ResourceIds
import com.afollestad.materialdialogs.MaterialDialog
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.LocaleOption
import com.afollestad.materialdialogs.list.listItems
import session.AppSession
import viewmodels.LanguagePickerViewModel
import java.util.Locale

class LanguagePickerActivity : AppCompatActivity() {

    /**
     * Id-to-view cache shared by findCachedView and setLoading.
     */
    val views: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Created on first use; ViewModelProvider returns the same view model for this activity across
     * configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(LanguagePickerViewModel::class.java)
    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, LanguagePickerActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once the
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_language_picker)
        // The activity is the lifecycle owner, so states are delivered only while it is started.
        viewModel.getLocaleOptions().observe(this) {
            this.onStateChanged(it)
        }
    }

    private fun onStateChanged(state: Resource) {
        when (state) {
            is SuccessResource -> {
                // The cast is unchecked and relies on the view model emitting a list of
                // LocaleOption on success.
                showLanguageDialog(state.data as List<LocaleOption>)
                setLoading(false)
            }
            is ErrorResource -> {
                Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                // The result is set without finishing, so the screen stays up with the overlay
                // hidden.
                setResult(Activity.RESULT_CANCELED)
                setLoading(false)
            }
            is LoadingResource -> {
                setLoading(true)
            }
            else -> {}
        }
    }

    private fun showLanguageDialog(options: List<LocaleOption>) {
        val dialog = MaterialDialog(this)
        // The labels keep the order of options, so the index passed to the list callback picks the
        // matching LocaleOption.
        val languages = options.map { it.text }
        dialog.listItems(null, languages) { _, index, _ ->
            this.selectLanguage(options[index])
            dialog.dismiss()
        }
        // With back and outside taps disabled, the dialog closes only when a language is picked or
        // Cancel is pressed.
        dialog.cancelable(false)
        dialog.cancelOnTouchOutside(false)
        dialog.negativeButton(R.string.popup_main_cancel) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        dialog.show()
    }

    private fun selectLanguage(option: LocaleOption) {
        // The overlay stays visible until one of the request callbacks finishes the activity.
        setLoading(true)
        // The language is saved and applied before the request is sent, and none of the failure
        // callbacks below undo either step.
        AppSession.getInstance().setLanguage(this, option.value)

        applyLocale(option.value)
        // Only onSuccess returns RESULT_OK. Each other callback shows a toast and finishes with
        // RESULT_CANCELED, using a specific message for a network error or a blocked user and the
        // generic error otherwise.
        UpdateUserRequest().execute(object : UpdateUserRequest.Callback {
            override fun onSuccess() {
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onNeedToConfirmMail(token: String?, apiToken: String, email: String, returnUrl: String) {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onForbiddenFailure() {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onUserNoLongerExists() {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onUserBlocked() {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_user_blocked_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onUserBanned() {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onError(t: Exception?) {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onNetworkError() {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onAuthenticationFailure() {
                Toast.makeText(this@LanguagePickerActivity, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }

    private fun applyLocale(languageCode: String) {
        // A tag such as "de" gives a one-entry list; a comma-separated string such as "de,en"
        // gives one entry per tag.
        val locales = LocaleListCompat.forLanguageTags(languageCode)
        // This sets the locale for the whole app, not only this activity: the platform's per-app
        // language where it has one (appcompat 1.3 has no setApplicationLocales), else the default.
        if (Build.VERSION.SDK_INT >= 33) {
            getSystemService(LocaleManager::class.java).applicationLocales = LocaleList.forLanguageTags(locales.toLanguageTags())
        } else {
            // Only the first locale becomes the JVM default; an empty list leaves the default
            // unchanged.
            locales[0]?.let { Locale.setDefault(it) }
        }
    }

    /** Returns the view with the given id, caching it for later lookups. */
    fun findCachedView(id: Int): View? {
        var view = views[id]
        // On a miss findViewById is called, and the view is cached only when one was found.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }

    /** Shows or hides the loading overlay. */
    fun setLoading(loading: Boolean) {
        (findCachedView(ResourceIds.loadingView) as FrameLayout).visibility =
            if (loading) View.VISIBLE else View.GONE
    }
}
