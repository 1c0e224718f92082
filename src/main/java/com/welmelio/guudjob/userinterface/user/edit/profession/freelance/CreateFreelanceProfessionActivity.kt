/*
 * Collects a new freelance profession in the view model's professionState and sends it when the
 * form is accepted. The job and description fields, and the place picked in the autocomplete
 * screen, each replace the state's profession with an edited copy through update. The observer
 * redraws the raw address and the send status after every change. onAccept asks the view model to
 * create the profession and turns its missing-job or missing-location exception into an error on
 * that field.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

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
import com.welmelio.guudjob.android.architecture.viewModels.CreateFreelanceProfessionViewModel
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST_CODE
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.setProfessionContent
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendStatus
import com.welmelio.guudjob.userinterface.user.edit.profession.toAddress
import com.welmelio.guudjob.userinterface.user.edit.profession.toJob

/**
 * Adds a freelance profession: a job, the place where the user works and an optional description.
 */
class CreateFreelanceProfessionActivity : EditFormActivity() {

    /**
     * The ViewModel instance outlives configuration changes, so the half-filled profession
     * survives a rotation.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(CreateFreelanceProfessionViewModel::class.java) }

    /**
     * Copies the current profession with change applied and stores it as a new state; if there is
     * no state or no FreelanceProfession in it, the edit is dropped.
     */
    private fun update(change: (FreelanceProfession) -> FreelanceProfession) {
        viewModel.professionState.value?.let { state ->
            state.data<FreelanceProfession>()?.let { viewModel.professionState.value = state.of(change(it)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setProfessionContent(R.string.create_freelance_profession_title)
        findViewById<View>(R.id.professionToEmployeeButton).visibility = View.GONE
        // Each text change rebuilds the job from the whole text, so the state always matches the
        // field.
        findViewById<TextView>(R.id.professionJobEditText).doAfterTextChanged { text -> update { it.copy(job = text.toJob()) } }
        findViewById<TextView>(R.id.professionDescriptionEditText).doAfterTextChanged { text -> update { it.copy(description = text?.toString()) } }
        // The result comes back in onActivityResult under PLACE_REQUEST_CODE.
        findViewById<View>(R.id.professionPlaceButton).setOnClickListener { pickPlace(false) }
        viewModel.professionState.observe(this) { state ->
            state?.let {
                // The place text shows the location's raw address, or nothing before a place is
                // picked.
                findViewById<TextView>(R.id.professionPlaceText).text = it.data<FreelanceProfession>()?.location?.rawAddress
                showSendStatus(it.status, it.errorText)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A cancelled pick, or one with no place, leaves the location and its error as they
            // were.
            PlaceAutocomplete.getPlace(this, data)?.let { place ->
                findViewById<TextView>(R.id.professionPlaceText).error = null
                // toAddress turns the place into the location; the observer then redraws its
                // address.
                update { it.copy(location = place.toAddress()) }
            }
        }
    }

    /**
     * Null until the view model has a state.
     */
    override val sendStatus get() = viewModel.professionState.value?.status

    /**
     * Each missing-field exception marks only its own field; exceptions of other types are not
     * caught here.
     */
    override fun onAccept() {
        try {
            viewModel.createProfession()
        } catch (e: CreateFreelanceProfessionViewModel.MissingJobException) {
            findViewById<TextInputLayout>(R.id.professionJobInputLayout).error = getString(R.string.missing_field_error)
        } catch (e: CreateFreelanceProfessionViewModel.MissingLocationException) {
            findViewById<TextView>(R.id.professionPlaceText).error = getString(R.string.missing_field_error)
        }
    }

    companion object {
        /**
         * Opens the empty form for a result under requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, CreateFreelanceProfessionActivity::class.java), requestCode)
        }
    }
}
