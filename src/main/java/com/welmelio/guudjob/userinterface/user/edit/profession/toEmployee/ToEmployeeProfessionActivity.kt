/*
 * Lets a user choose the company for an employee profession and save it. The profile id comes from
 * the launch intent and is handed to the view model. Every state that the view model's stateData
 * emits drives the progress view, the save menu item and the shown company name. The company
 * button either opens the Places autocomplete overlay or clears the chosen company. A picked place
 * returns through onActivityResult and is written into stateData as a new Company, and saving goes
 * through the view model.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import analytics.Analytics
import com.google.android.libraries.places.compat.AutocompleteFilter
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.architecture.viewModels.ToEmployeeProfessionViewModel
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.EmployeeProfession
import intents.IntentHelper
import kotlinx.android.synthetic.main.activity_to_employee_profession.*
import app.util.Navigator
import state.LoadingStatus
import results.RankingResult

class ToEmployeeProfessionActivity : AppCompatActivity() {

	companion object Launcher {

		/**
		 * Starts this screen for a result under the caller's requestCode, passing profileId as the
		 * "profileId" extra that profileIdLazy reads back.
		 */
		fun launch(activity: AppCompatActivity, requestCode: Int, profileId: String) {

			val extras = arrayOf(
				"profileId" to profileId
			)

			IntentHelper.startActivityForResult(
				activity,
				ToEmployeeProfessionActivity::class.java,
				requestCode,
				extras
			)
		}
	}

	/**
	 * Throws if the activity was started without the "profileId" extra, so the screen must be
	 * opened through launch.
	 */
	private val profileIdLazy = lazy {
		intent.getStringExtra("profileId")!!
	}

	/**
	 * ViewModelProviders creates or reuses the view model, and profileId is assigned to it on
	 * first access in each activity instance, before any save can run.
	 */
	private val viewModelLazy = lazy {
		ViewModelProviders.of(this).get(ToEmployeeProfessionViewModel::class.java).apply {
			profileId = this@ToEmployeeProfessionActivity.profileId
		}
	}

	private val viewModel get() = viewModelLazy.value
	private val profileId get() = profileIdLazy.value

	/**
	 * Runs for every non-null state, so it must cope with the same status arriving again.
	 */
	private fun handleSendStatus(loadingStatus: LoadingStatus, errorText: Int?) {

		// Makes onPrepareOptionsMenu run again, so the accept action is hidden while SENDING and
		// shown for every other status.
		invalidateOptionsMenu()

		progressView.visibility = when (loadingStatus) {
			LoadingStatus.SENDING -> View.VISIBLE
			else -> View.GONE
		}

		when (loadingStatus) {
			LoadingStatus.SEND_SUCCESS -> {
				setResult(Activity.RESULT_OK)
				Analytics.getInstance().trackEmployeeProfessionSaved()
				finish()
			}
			// Falls back to the generic error string when the state carries no errorText.
			LoadingStatus.SEND_FAILURE -> Toast.makeText(
				this,
				errorText ?: R.string.popup_text_generic_error,
				Toast.LENGTH_LONG
			).show()
			LoadingStatus.SEND_CONNECTION_FAILURE -> Toast.makeText(
				this,
				R.string.popup_text_network_error,
				Toast.LENGTH_LONG
			).show()
			LoadingStatus.AUTHENTICATION_FAILURE -> Navigator.handleAuthenticationFailure(this)
			else -> Unit
		}
	}

	/**
	 * Shows the company name, or clears the text when company is null, and removes any
	 * missing-field error left on the input layout.
	 */
	private fun showCompanyName(profession: EmployeeProfession) {
		companyErrorTextView.setText(profession.company?.name)
		companyTextInputLayout.error = null
	}

	private fun applyState(result: RankingResult<*, EmployeeProfession>) {
		handleSendStatus(result.loadingStatus, result.errorText)
		result.content?.apply(::showCompanyName)
	}

	/**
	 * Works as a toggle: with no state, no content or no company it opens the place picker;
	 * otherwise it publishes a copy of the content with company set to null.
	 */
	private fun onSaveClicked(view: View) {

		if (viewModel.stateData.value?.content?.company == null) {
			launchPlacePicker()
		} else {
			viewModel.stateData.value?.apply {
				content?.let { content ->
					viewModel.stateData.value = withContent(content.copy(company = null))
				}
			}
		}
	}

	private fun launchPlacePicker() {
		val intent = PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
			.setFilter(
				AutocompleteFilter.Builder().setTypeFilter(
					AutocompleteFilter.TYPE_FILTER_ESTABLISHMENT
				).build()
			)
			.build(this)

		// Request code 1 is what onActivityResult checks to route the result to handlePlaceResult.
		startActivityForResult(intent, 1)
	}

	private fun showMissingFieldError() {
		companyTextInputLayout.error = getString(com.welmelio.guudjob.R.string.missing_field_error)
	}

	/**
	 * A cancelled picker, a null place, or a state without value or content leaves stateData
	 * unchanged.
	 */
	private fun handlePlaceResult(resultCode: Int, data: Intent?) {
		if (resultCode == Activity.RESULT_OK) {
			val place = PlaceAutocomplete.getPlace(this, data)

			if (place != null) {

				viewModel.stateData.value?.apply {
					// Only the place name and place id are taken from the pick; the other Company
					// fields get null, false, 0.0 and 0.
					content?.let { content ->
						viewModel.stateData.setValue(
							withContent(content.copy(
									company = Company(
										null,
										place.name.toString(),
										null,
										null,
										null,
										false,
										0.0,
										0,
										place.id,
										null
									)
								)
							)
						)
					}

				}
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (requestCode == 1) {
			handlePlaceResult(resultCode, data)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_to_employee_profession)

		setSupportActionBar(toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// Null states are skipped; because the view model survives recreation, the new activity
		// re-renders from the state it still holds.
		viewModel.stateData.observe(this) { state ->
			if (state != null) {
				applyState(state)
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {

		menuInflater.inflate(R.menu.to_employee_profession, menu)

		return true
	}

	override fun onPrepareOptionsMenu(menu: Menu): Boolean {

		val saveAction = menu.findItem(R.id.action_accept)

		if (saveAction != null) {
			saveAction.isVisible = viewModel.stateData.value?.loadingStatus != LoadingStatus.SENDING
		}

		return true
	}

	/**
	 * saveProfession signals a missing company by throwing MissingCompanyException, which is shown
	 * as an error on the company field instead of saving.
	 */
	private fun onAcceptClicked() {
		try {
			viewModel.saveProfession()
		} catch (exception: ToEmployeeProfessionViewModel.MissingCompanyException) {
			showMissingFieldError()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		return when (item.itemId) {
			R.id.action_accept -> {
				onAcceptClicked()
				true
			}
			android.R.id.home -> {
				onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onResume() {
		super.onResume()

		// The click listener is attached only while resumed; onPause removes it.
		companyButton.setOnClickListener {
			onSaveClicked(it)
		}
	}

	override fun onPause() {
		super.onPause()

		companyButton.setOnClickListener(null)
		progressView.visibility = View.GONE
	}
}
