/*
 * Runs the email sign-up screen: it collects name, surname, email, password and a consent
 * checkbox, checks them locally, then asks RegistrationViewModel to register and reacts to each
 * resource it emits. Field watchers clear a field's error as soon as the user edits it, so errors
 * last only until the next change. Every emitted resource goes through handleResult. That method
 * shows the progress overlay, turns a DataException into a field error, dialog or toast, or sends
 * the user id and tokens back to the caller and finishes. The accountViewModel object is told when
 * a submit begins, is given setLoading(false) on every error path, and receives the user id on
 * success.
 */
package com.welmelio.guudjob.userinterface.login.mail.register

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import api.ErrorResource
import api.Failure
import api.Loading
import api.LoadingResource
import api.Resource
import api.SuccessResource
import com.afollestad.materialdialogs.MaterialDialog
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByEmailException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByFacebookException
import com.welmelio.guudjob.data.repository.AccountAlreadyUsedByGoogleException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.PremiumCompanyRegistrationException
import app.extensions.bindTextChanges
import app.extensions.observeWith
import app.extensions.setErrorRes
import kotlinx.android.synthetic.main.activity_email_registration.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.longToast
import registration.RegistrationForm
import registration.RegistrationValidator
import registration.RegistrationViewModel
import registration.ValidationResult
import response.CreateUserResponse
import app.util.ErrorReporter

class EmailRegistrationActivity : AppCompatActivity() {

  private val accountViewModel by lazy { Analytics.getInstance() }
  /**
   * Read once from resources and shared by the validator and the password error text, so the rule
   * and its message use the same number.
   */
  private val minPasswordLength by lazy { resources.getInteger(R.integer.min_password_length) }
  private val registrationValidator by lazy { RegistrationValidator(minPasswordLength) }
  private val registrationViewModel by lazy { ViewModelProviders.of(this).get(RegistrationViewModel::class.java) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_email_registration)
    setupUi()
    // When the view model already holds a result, it is observed again here, so a registration
    // started before the activity was recreated can still reach handleResult.
    registrationViewModel.result?.observeWith(this) {
      when (it) {
        // Null emissions are ignored.
        null -> Unit
        else -> handleResult(it)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // Only the spinner is hidden while paused, and onResume shows it again if a request is still
    // pending.
    emailRegistrationProgress.visibility = View.GONE
  }

  override fun onResume() {
    super.onResume()
    // Shows the progress again while a registration is still pending.
    when (registrationViewModel.result?.value) {
      is Failure, is Loading, is LoadingResource -> showLoading()
      else -> Unit
    }
  }

  private fun setupUi() {
    setupToolbar()
    setupWatchers()
    setupInteractions()
  }

  private fun handleResult(result: Resource) {
    // A success is cast straight to CreateUserResponse, so success data of any other type would
    // throw ClassCastException.
    when (result) {
      is SuccessResource -> (result.data as CreateUserResponse).let {
        finishWithTokens(it.userId, it.accessToken, it.refreshToken)
      }
      is ErrorResource -> showRegistrationError(result.error)
      is Failure, is Loading, is LoadingResource -> showLoading()
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(emailRegistrationMainToolbar)

    emailRegistrationCollapsingToolbar.apply {
      // A transparent expanded title hides the title while the toolbar is open, and it only shows
      // in white once collapsed.
      setExpandedTitleColor(ContextCompat.getColor(this@EmailRegistrationActivity, android.R.color.transparent))
      setCollapsedTitleTextColor(ContextCompat.getColor(this@EmailRegistrationActivity, android.R.color.white))
    }
  }

  private fun setupInteractions() {
    setupSubmitButton()
    setupLinks()

  }

  private fun setupSubmitButton() {
    emailRegistrationRegisterButton
      .setOnClickListener { submitRegistration() }
  }

  private fun setupWatchers() {
    watchNameField()
    watchSurnameField()
    watchEmailField()
    watchPasswordField()
    setupGdprCheckbox()
  }

  private fun setupGdprCheckbox() {
    // Any toggle, whether checking or unchecking, hides the consent error, and only a failed
    // submit shows it again.
    emailRegistrationGdprCheckbox.setOnCheckedChangeListener { _, _ ->
      emailRegistrationGdprError.visibility = View.INVISIBLE
    }
  }

  private fun setupLinks() {
    val infoButtonText = getString(R.string.email_registration_more_info)
    val termsOfUseString = getString(R.string.email_registration_terms_of_use)

    val content =
      SpannableStringBuilder(getString(R.string.email_registration_GDPR_consent, infoButtonText))

    // The span start assumes the formatted text ends with the inserted phrase. For example, if the
    // text were "Read more info" with phrase "more info", then 14 − 9 = 5, so characters 5 to 14
    // become clickable.
    val infoButtonIndex = content.length - infoButtonText.length

    content.setSpan(object : ClickableSpan() {
      override fun onClick(textView: View) {
        showGdprDialog()
      }
    }, infoButtonIndex, content.length, SPAN_EXCLUSIVE_EXCLUSIVE)

    // Text is only added at the end, so the first span's indices stay valid, and
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps that span from growing over the new text.
    content.append(
      getString(R.string.email_registration_GDPR_terms_of_use, termsOfUseString)
    )

    // The same end-of-text rule applies here, now measured on the whole combined text.
    val termsOfUseIndex = content.length - termsOfUseString.length

    content.setSpan(object : ClickableSpan() {
      override fun onClick(textView: View) {
        openTermsOfUse()
      }
    }, termsOfUseIndex, content.length, SPAN_EXCLUSIVE_EXCLUSIVE)

    emailRegistrationGdprConsent.let {
      // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpans.
      it.movementMethod = LinkMovementMethod.getInstance()
      it.text = content
    }
  }

  private fun watchSurnameField() {
    emailRegistrationSurname.bindTextChanges { emailRegistrationSurnameContainer.error = null }
  }

  private fun watchNameField() {
    emailRegistrationName.bindTextChanges { emailRegistrationNameContainer.error = null }
  }

  private fun watchEmailField() {
    emailRegistrationEmail.bindTextChanges { emailRegistrationEmailContainer.error = null }
  }

  private fun watchPasswordField() {
    emailRegistrationPassword.bindTextChanges { emailRegistrationPasswordContainer.error = null }
  }

  private fun requestRegistration(registrationData: RegistrationForm) {
    // Each submit observes the new LiveData returned by register, and its values go through the
    // same handleResult as the result observed in onCreate.
    registrationViewModel.register(registrationData).observeWith(this) {
      when (it) {
        null -> { }
        else -> handleResult(it)
      }
    }
  }

  private fun submitRegistration() {
    // This runs before validation, so it is called even when the form is then rejected.
    accountViewModel.beginSubmit()

    RegistrationForm(
      emailRegistrationName.text.toString(),
      emailRegistrationSurname.text.toString(),
      emailRegistrationEmail.text.toString(),
      emailRegistrationPassword.text.toString(),
      emailRegistrationGdprCheckbox.isChecked
    ).let {
      // The validator reports at most one problem per call, so one submit marks at most one field.
      // A null result means the form passed, and only then is the request sent.
      when (registrationValidator.validate(it)) {
        ValidationResult.MISSING_NAME -> showNameError()
        ValidationResult.MISSING_SURNAME -> showSurnameError()
        ValidationResult.PASSWORD_TOO_SHORT -> showPasswordError()
        ValidationResult.INVALID_EMAIL_FORMAT -> showEmailError()
        ValidationResult.GDPR_NOT_ACCEPTED -> showGdprError()
        null -> requestRegistration(it)
      }
    }
  }

  private fun showGdprDialog() {
    val moreInfoButtonText =
      getString(R.string.email_registration_use_conditions_link)
    val infoDialogContent = SpannableStringBuilder(
      getString(
        R.string.email_registration_GDPR_dialog_content,
        moreInfoButtonText
      )
    )
    // This uses the same end-of-text rule as setupLinks, so the link covers only the inserted
    // phrase.
    val linkIndex = infoDialogContent.length - moreInfoButtonText.length
    infoDialogContent.setSpan(object : ClickableSpan() {
      override fun onClick(textView: View) {
        this@EmailRegistrationActivity.browse(
          getString(R.string.terms_url)
        )
      }
    }, linkIndex, infoDialogContent.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    // The message is a Spanned with a ClickableSpan, so the link inside the dialog can be tapped.
    MaterialDialog(this).apply {
      message(text = infoDialogContent)
      positiveButton(R.string.popup_main_share_close)
    }.show()
  }

  private fun showGdprError() {
    // Every local validation error resets the loading flag before marking its field, and
    // showRegistrationError does the same for server errors.
    accountViewModel.setLoading(false)
    emailRegistrationGdprError.visibility = View.VISIBLE
  }

  private fun showEmailError() {
    accountViewModel.setLoading(false)
    emailRegistrationEmailContainer.setErrorRes(R.string.email_registration_email_not_valid_error)
  }

  private fun showNameError() {
    accountViewModel.setLoading(false)
    emailRegistrationNameContainer.setErrorRes(R.string.email_registration_name_missing_error)
  }

  private fun showSurnameError() {
    accountViewModel.setLoading(false)
    emailRegistrationSurnameContainer.setErrorRes(R.string.email_registration_surname_missing_error)
  }

  private fun showPasswordError() {
    accountViewModel.setLoading(false)
    // The quantity picks the plural form and is also formatted into the text. For example, a
    // minimum of 8 yields the plural form for 8 with 8 in the message.
    emailRegistrationPasswordContainer.error = resources.getQuantityString(
      R.plurals.email_registration_password_too_short_error,
      minPasswordLength,
      minPasswordLength
    )
  }

  private fun showLoading() {
    emailRegistrationProgress.visibility = View.VISIBLE
    // INVISIBLE keeps the form's space in the layout while the progress is shown on top.
    emailRegistrationContent.visibility = View.INVISIBLE
  }

  private fun showRegistrationError(error: DataException) {
    accountViewModel.setLoading(false)
    // This undoes showLoading so the user can correct the form after any server error.
    emailRegistrationProgress.visibility = View.GONE
    emailRegistrationContent.visibility = View.VISIBLE
    // Every account-in-use case is shown on the email field, and only the text differs by which
    // sign-in already owns the address.
    when (error) {
      is AccountAlreadyUsedByEmailException -> emailRegistrationEmailContainer
        .setErrorRes(R.string.email_registration_account_in_use_by_email)
      is AccountAlreadyUsedByGoogleException -> emailRegistrationEmailContainer
        .setErrorRes(R.string.email_registration_account_in_use_by_google)
      is AccountAlreadyUsedByFacebookException ->
        emailRegistrationEmailContainer.setErrorRes(R.string.email_registration_account_in_use_by_facebook)
      is PremiumCompanyRegistrationException -> {
        this@EmailRegistrationActivity.alert(R.string.email_registration_premium_error_title) {
          positiveButton(R.string.email_registration_premium_error_go_to_form) {
            // If formUrl returns null, pressing the button opens nothing.
            error.formUrl()?.let { browse(it) }
          }
          negativeButton(android.R.string.cancel) { }
        }.show()
      }
      else -> {
        // Any other DataException is logged under this class's simple name and then shown as a
        // generic toast.
        ErrorReporter.logError(EmailRegistrationActivity::class.java.simpleName, error)
        longToast(R.string.popup_text_generic_error)
      }
    }
  }

  /**
   * The tokens go back to the caller through the result extras "access_token" and "refresh_token",
   * with the new account's id as "user_id".
   */
  private fun finishWithTokens(userId: String, rtsToken: String, refreshRtsToken: String) {
    // The user id is stored and loading set to true before the result is set and the screen
    // closes.
    accountViewModel.run {
      setUserId(userId)
      setLoading(true)
    }
    setResult(Activity.RESULT_OK, Intent()
      .putExtra("access_token", rtsToken)
      .putExtra("refresh_token", refreshRtsToken)
      .putExtra("user_id", userId))
    finish()
  }

  private fun openTermsOfUse() {
    val url: String = getString(R.string.url_terms_of_use)
    // This link uses a plain ACTION_VIEW intent, while the dialog's link goes through Anko's
    // browse.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  companion object {
    fun launchForResult(fragment: Fragment, requestCode: Int) {
      // Starting from the fragment sends the result, with the extras from finishWithTokens, to
      // that fragment's onActivityResult under requestCode.
      fragment.startActivityForResult(fragment.context?.intentFor<EmailRegistrationActivity>(), requestCode)
    }
  }
}
