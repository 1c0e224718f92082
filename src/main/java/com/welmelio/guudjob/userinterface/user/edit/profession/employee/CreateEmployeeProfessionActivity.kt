/*
 * Collects a new employee profession in the view model's professionState and sends it when the
 * form is accepted. Each change to the job or description field, and each place picked in the
 * autocomplete screen, replaces the state's profession with a changed copy through update. The
 * state observer then redraws the company name and the send status. onAccept asks the view model
 * to create the profession and turns its missing-job or missing-company exception into an error on
 * that field. Edits only take effect once the state holds an EmployeeProfession.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProviders
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.edit.EditFormActivity
import com.welmelio.guudjob.android.architecture.viewModels.CreateEmployeeProfessionViewModel
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.EmployeeProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST_CODE
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.setProfessionContent
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendStatus
import com.welmelio.guudjob.userinterface.user.edit.profession.toJob

/**
 * Adds a profession at a company: a job, the company (picked as an establishment) and an optional
 * description.
 */
class CreateEmployeeProfessionActivity : EditFormActivity() {

    /**
     * Lazy, so the provider is only asked once the activity exists; the ViewModel instance
     * outlives configuration changes, so the form's state survives a rotation.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(CreateEmployeeProfessionViewModel::class.java) }

    /**
     * Applies change to the current profession and writes the result back as a new state built by
     * state.of; if the state is null or its data is not an EmployeeProfession, nothing is written
     * and the edit is lost.
     */
    private fun update(change: (EmployeeProfession) -> EmployeeProfession) {
        viewModel.professionState.value?.let { state ->
            state.data<EmployeeProfession>()?.let { viewModel.professionState.value = state.of(change(it)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setProfessionContent(R.string.create_employee_profession_title)
        findViewById<View>(R.id.professionToEmployeeButton).visibility = View.GONE
        // Runs on every change of the text, so the state always holds the job made from the latest
        // text, which may be null.
        findViewById<TextView>(R.id.professionJobEditText).doAfterTextChanged { text -> update { it.copy(job = text.toJob()) } }
        findViewById<TextView>(R.id.professionDescriptionEditText).doAfterTextChanged { text -> update { it.copy(description = text?.toString()) } }
        // The picked place comes back through onActivityResult under PLACE_REQUEST_CODE.
        findViewById<View>(R.id.professionPlaceButton).setOnClickListener { pickPlace(true) }
        // Fires for every state change, including the ones update makes, so the place text follows
        // the company chosen in onActivityResult.
        viewModel.professionState.observe(this) { state ->
            state?.let {
                findViewById<TextView>(R.id.professionPlaceText).text = it.data<EmployeeProfession>()?.company?.name
                showSendStatus(it.status, it.errorText)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only a successful pick that yields a place clears the earlier missing-field error
            // and sets the company.
            PlaceAutocomplete.getPlace(this, data)?.let { place ->
                findViewById<TextView>(R.id.professionPlaceText).error = null
                update {
                    // A company known only by the place's name and id; the remaining fields are
                    // null, false or zero.
                    it.copy(company = Company(null, place.name.toString(), null, null, null, false, 0.0, 0, place.id, null))
                }
            }
        }
    }

    /**
     * Null until the view model has a state.
     */
    override val sendStatus get() = viewModel.professionState.value?.status

    /**
     * createProfession throws when a required field is missing, and each of these two exceptions
     * marks only its own field; any other exception is not caught here.
     */
    override fun onAccept() {
        try {
            viewModel.createProfession()
        } catch (e: CreateEmployeeProfessionViewModel.MissingJobException) {
            findViewById<TextInputLayout>(R.id.professionJobInputLayout).error = getString(R.string.missing_field_error)
        } catch (e: CreateEmployeeProfessionViewModel.MissingCompanyException) {
            findViewById<TextView>(R.id.professionPlaceText).error = getString(R.string.missing_field_error)
        }
    }

    companion object {
        /**
         * Opens the form for a result under the caller's requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, CreateEmployeeProfessionActivity::class.java), requestCode)
        }
    }
}
