/*
 * Edits an existing freelance profession that arrives as a serialized extra. The form starts from
 * that original, and edits to the job, description and place go through update into
 * FreelanceEditViewModel's profileState. Accepting calls saveProfession, and onProfessionSaved is
 * handed to showSendStatus as the next step. That step compares the edited job with the original
 * and either finishes with RESULT_OK or first changes the job through ChangeJobFragment. The
 * to-employee button opens ToEmployeeProfessionActivity, and a successful result there also closes
 * this screen with RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.user.edit.profession.freelance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProviders
import app.changejob.ChangeJobFragment
import app.profile.FreelanceEditViewModel
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.edit.EditFormActivity
import com.welmelio.guudjob.android.models.FreelanceProfession
import com.welmelio.guudjob.userinterface.user.edit.profession.PLACE_REQUEST_CODE
import com.welmelio.guudjob.userinterface.user.edit.profession.pickPlace
import com.welmelio.guudjob.userinterface.user.edit.profession.setProfessionContent
import com.welmelio.guudjob.userinterface.user.edit.profession.showSendStatus
import com.welmelio.guudjob.userinterface.user.edit.profession.toAddress
import com.welmelio.guudjob.userinterface.user.edit.profession.toJob
import com.welmelio.guudjob.userinterface.user.edit.profession.toEmployee.ToEmployeeProfessionActivity

/**
 * Edits a freelance profession: its place and description are saved by FreelanceEditViewModel, a
 * new job then by ChangeJobFragment. "I work at a company" turns it into an employee profession.
 */
class EditFreelanceProfessionActivity : EditFormActivity() {

    /**
     * An unchecked cast, so the extra must hold a FreelanceProfession, which start puts there.
     */
    private val original by lazy { intent.getSerializableExtra(EXTRA_PROFESSION) as FreelanceProfession }

    /**
     * originalInfo is assigned on the first read of this property, which happens before
     * profileState is first observed in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FreelanceEditViewModel::class.java).apply {
            originalInfo = this@EditFreelanceProfessionActivity.original
        }
    }

    /**
     * Replaces profileState's value with an edited copy through withValue; a null state, or a
     * value that is not a FreelanceProfession, drops the edit.
     */
    private fun update(change: (FreelanceProfession) -> FreelanceProfession) {
        viewModel.profileState.value?.let { state ->
            (state.value as FreelanceProfession?)?.let { viewModel.profileState.value = state.withValue(change(it)) }
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The job is not part of the freelance edit: a job other than the original goes out on its own.
     */
    private fun onProfessionSaved() {
        // Read from the edited state, so this is the job made from the typed text, not the
        // original one.
        val job = (viewModel.profileState.value?.value as FreelanceProfession?)?.job
        // Any of three cases finishes at once: no job, the same id as the original, or the same
        // name. Example: an original job with id 4 named Plumber and an edited job with id 7 also
        // named Plumber finishes without a job change.
        if (job == null || job.id == original.job?.id || job.name == original.job?.name) {
            finishWithResult()
        } else {
            // The !! requires the original to carry a profile id; only the fragment's success
            // closes the screen.
            ChangeJobFragment.newInstance(original.profileId!!, job.id).also {
                it.setListener(object : ChangeJobFragment.Callback {
                    override fun onSuccess() = finishWithResult()
                    override fun onError() = Unit
                    override fun onCancel() = Unit
                })
            }.show(supportFragmentManager, "changeJob")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setProfessionContent(R.string.edit_freelance_profession_title)
        // Filled only on a fresh start, because after recreation the edit texts restore their own
        // text. This also runs before the listeners below are attached, so the first fill does not
        // go through update.
        if (savedInstanceState == null) {
            findViewById<TextView>(R.id.professionJobEditText).text = original.job?.name
            findViewById<TextView>(R.id.professionDescriptionEditText).text = original.description
        }
        findViewById<TextView>(R.id.professionJobEditText).doAfterTextChanged { text -> update { it.copy(job = text.toJob()) } }
        findViewById<TextView>(R.id.professionDescriptionEditText).doAfterTextChanged { text -> update { it.copy(description = text?.toString()) } }
        findViewById<View>(R.id.professionPlaceButton).setOnClickListener { pickPlace(false) }
        // The switch to an employee profession is done in its own screen, for the original's
        // profile id.
        findViewById<View>(R.id.professionToEmployeeButton).setOnClickListener {
            ToEmployeeProfessionActivity.launch(this, TO_EMPLOYEE_REQUEST_CODE, original.profileId!!)
        }
        viewModel.profileState.observe(this) { state ->
            state?.let {
                val location = (it.value as FreelanceProfession?)?.location
                // Shows the raw address, or the city when there is no raw address.
                findViewById<TextView>(R.id.professionPlaceText).text = location?.rawAddress ?: location?.city
                // onProfessionSaved is passed to showSendStatus as the step that follows a send.
                showSendStatus(it.status, it.errorText, ::onProfessionSaved)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is ignored for both requests.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == PLACE_REQUEST_CODE) {
            // The picked place replaces the location, and the observer then redraws the place
            // text.
            PlaceAutocomplete.getPlace(this, data)?.let { place -> update { it.copy(location = place.toAddress()) } }
        } else if (requestCode == TO_EMPLOYEE_REQUEST_CODE) {
            // Once the profession has been turned into an employee one, this screen has nothing
            // left to edit.
            finishWithResult()
        }
    }

    override val sendStatus get() = viewModel.profileState.value?.status

    override fun onAccept() {
        // The progress and outcome of the save arrive through the profileState observer.
        viewModel.saveProfession()
    }

    companion object {
        private const val EXTRA_PROFESSION = "profession"
        /**
         * One above PLACE_REQUEST_CODE, so onActivityResult can tell the two results apart.
         */
        private const val TO_EMPLOYEE_REQUEST_CODE = PLACE_REQUEST_CODE + 1

        fun start(activity: Activity, requestCode: Int, profession: FreelanceProfession) {
            activity.startActivityForResult(
                Intent(activity, EditFreelanceProfessionActivity::class.java).putExtra(EXTRA_PROFESSION, profession),
                requestCode
            )
        }
    }
}
