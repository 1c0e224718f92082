/*
 * Lets the user change the job or the company of an existing employee profession, for the profile
 * named by the profileId extra. On start it fetches the profile's edit configuration and shows
 * only the job field and place button that the configuration allows, closing with a toast if the
 * fetch fails. Picking a place sends leaveCompany2 at once through ProfessionViewModel, whose
 * result state is passed to showSendStatus together with finishWithResult. Accepting with a typed
 * job opens ChangeJobFragment, and only that fragment's success ends the screen with RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.employee

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import api.EditProfileRepository
import api.ErrorResource
import api.SuccessResource
import app.changejob.ChangeJobFragment
import app.profile.ProfessionViewModel
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.edit.EditFormActivity
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST_CODE
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.setProfessionContent
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendStatus
import com.welmelio.guudjob.userinterface.user.edit.profession.toJob
import model.ProfileConfiguration

/**
 * Edits a profession at a company, as far as the profile's configuration allows: a new job goes
 * out through ChangeJobFragment, a new company through ProfessionViewModel (leave the company,
 * then join the new one).
 */
class EditEmployeeProfessionActivity : EditFormActivity() {

    /**
     * The !! requires the activity to be started through start, which puts this extra; without it,
     * the first read throws.
     */
    private val profileId by lazy { intent.getStringExtra(EXTRA_PROFILE_ID)!! }

    /**
     * profileId is assigned on the first read of this property, also when the ViewModel instance
     * was kept from before a rotation.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ProfessionViewModel::class.java).apply {
            profileId = this@EditEmployeeProfessionActivity.profileId
        }
    }

    /**
     * Tells the caller, which started this screen for a result, that the profession changed.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Fields that the configuration forbids are hidden rather than disabled; until the
     * configuration arrives, both keep the visibility from the layout.
     */
    private fun showConfiguration(configuration: ProfileConfiguration) {
        findViewById<View>(R.id.professionJobInputLayout).visibility =
            if (configuration.canEditJob) View.VISIBLE else View.GONE
        findViewById<View>(R.id.professionPlaceButton).visibility =
            if (configuration.canLeaveCompany) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setProfessionContent(R.string.edit_employee_profession_title)
        findViewById<View>(R.id.professionToEmployeeButton).visibility = View.GONE
        findViewById<View>(R.id.professionDescriptionInputLayout).visibility = View.GONE
        findViewById<View>(R.id.professionPlaceButton).setOnClickListener { pickPlace(true) }
        // A resource that is neither a success nor an error changes nothing; an error closes the
        // screen, so no field is edited without its configuration.
        EditProfileRepository().getEditProfileConfiguration(profileId).observe(this) { resource ->
            when (resource) {
                is SuccessResource -> showConfiguration(resource.data as ProfileConfiguration)
                is ErrorResource -> {
                    Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    finish()
                }
            }
        }
        // The company change is sent when the place is picked, not on accept; this observer
        // reports its progress and hands finishWithResult to showSendStatus.
        viewModel.result.observe(this) { state ->
            state?.let { showSendStatus(it.status, it.errorText, ::finishWithResult) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only a place that has an id is used; its name is shown and the company change starts
            // at once.
            PlaceAutocomplete.getPlace(this, data)?.id?.let { placeId ->
                findViewById<TextView>(R.id.professionPlaceText).text = PlaceAutocomplete.getPlace(this, data)?.name
                viewModel.leaveCompany2(placeId)
            }
        }
    }

    override fun onAccept() {
        // When toJob gives null, accept only closes the screen, without RESULT_OK, and a company
        // change that was already sent stays in effect.
        val job = findViewById<TextView>(R.id.professionJobEditText).text.toJob()
        if (job == null) {
            finish()
        } else {
            // The fragment makes the job change; an error or a cancel leaves the form open, so the
            // user can try again.
            ChangeJobFragment.newInstance(profileId, job.id).also {
                it.setListener(object : ChangeJobFragment.Callback {
                    override fun onSuccess() = finishWithResult()
                    override fun onError() = Unit
                    override fun onCancel() = Unit
                })
            }.show(supportFragmentManager, "changeJob")
        }
    }

    companion object {
        private const val EXTRA_PROFILE_ID = "profileId"

        /**
         * The profile id travels as an extra, read back lazily by profileId.
         */
        fun start(activity: Activity, requestCode: Int, profileId: String) {
            activity.startActivityForResult(
                Intent(activity, EditEmployeeProfessionActivity::class.java).putExtra(EXTRA_PROFILE_ID, profileId),
                requestCode
            )
        }
    }
}
