/*
 * Runs one survey for a profile as a series of block screens: it loads the available surveys,
 * picks the only one or lets the user choose among several, then shows one fragment per block in a
 * single container. surveyViewModel holds the chosen survey and the answer list for each block;
 * fragments are seeded from that list and saveCurrentAnswers writes back to it. The pager
 * indicator's selection follows the zero-based block index and is kept in step with the back stack
 * on forward, back and restore. After the summary screen returns OK, the activity observes the
 * submission result and closes on success.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.list.listItems
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.UnknownDataException
import app.extensions.observeWith
import survey.profile.InternalSurveyBlockFragment
import survey.profile.InternalSurveyBlockViewModel
import survey.profile.SurveyBlockViewModelFactory
import survey.profile.SurveyProfileViewModel
import survey.profile.SurveyProfileViewModelFactory
import kotlinx.android.synthetic.main.activity_internal_survey.*
import app.util.ErrorReporter

class InternalSurveyActivity : AppCompatActivity(), InternalSurveyBlockFragment.Listener, FragmentManager.OnBackStackChangedListener {

    private val logger by lazy { ErrorReporter }

    /**
     * Both extras are required: start always puts them, and the !! throws on first access if the
     * activity was launched without them.
     */
    private val profileId: String by lazy { intent.getStringExtra(EXTRA_PROFILE_ID)!! }
    private val userId: String by lazy { intent.getStringExtra(EXTRA_USER_ID)!! }

    private val surveyViewModel: SurveyProfileViewModel by lazy {
        ViewModelProviders.of(this, SurveyProfileViewModelFactory(profileId)).get(SurveyProfileViewModel::class.java)
    }

    /**
     * Built lazily from the chosen survey's id and a copy of selectedProfiles, so it must not be
     * touched before a survey is set, because survey!! throws. Answers edited after first access
     * do not reach the factory.
     */
    private val answersViewModel: InternalSurveyBlockViewModel by lazy {
        ViewModelProviders.of(
            this,
            SurveyBlockViewModelFactory(
                profileId,
                surveyViewModel.survey!!.id,
                surveyViewModel.selectedProfiles.toList()
            )
        ).get(
            InternalSurveyBlockViewModel::class.java
        )
    }

    /**
     * Reassigned from the fragment manager on resume and on back stack changes, and directly in
     * showBlockFragment.
     */
    private var currentFragment: InternalSurveyBlockFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)
        setSupportActionBar(toolbar)
        (supportActionBar)?.setDisplayHomeAsUpEnabled(true)
        // Null results are skipped; each other emission goes to handleLoadResult, which only picks
        // a survey while none is set, so repeat emissions do not restart progress.
        surveyViewModel.blockData.observeWith(this) { result ->
            if (result != null) {
                handleLoadResult(result as Resource)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Click and back stack listeners are removed here and added again in onResume, so they
        // only act while the activity is resumed.
        btnNextBlock.setOnClickListener(null)
        ibtnBack.setOnClickListener(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)
        setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        btnNextBlock.setOnClickListener { goToNextBlock() }
        ibtnBack.setOnClickListener { showExitConfirmation() }
        supportFragmentManager.addOnBackStackChangedListener(this)
        // After recreation the field starts null while the fragment manager has restored the shown
        // fragment, so it is looked up again here.
        findCurrentFragment()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The first block is not added to the back stack and each later block adds one entry, so
        // the entry count equals the block index: on the third block there are 2 entries,
        // selection 2, and the text reads 3.
        pbtPager.selection = supportFragmentManager.backStackEntryCount
        // updatePageCount dereferences survey with !!, so it only runs once a survey is set.
        surveyViewModel.survey?.let { updatePageCount() }
    }

    override fun onBackPressed() {
        // The indicator never goes below zero; on the first block the back stack is empty and the
        // super call leaves the activity.
        if (pbtPager.selection > 0) {
            pbtPager.selection = pbtPager.selection - 1
        }
        surveyViewModel.survey?.let { updatePageCount() }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the summary screen starts observing the submission.
        if (requestCode == REQUEST_CODE_CONFIRM && resultCode == Activity.RESULT_OK) {
            observeSubmitResult()
        }
    }

    override fun showMessage(messageId: Int) {
        // Messages from the block fragment appear as the next button's text, not as a toast.
        btnNextBlock.text = getString(messageId)
    }

    override fun setLoading(loading: Boolean) {
        pbLoading.visibility = if (loading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Disabling the button while loading keeps goToNextBlock from starting again mid-request.
        btnNextBlock.isEnabled = !loading
    }

    override fun onBackStackChanged() {
        findCurrentFragment()
    }

    private fun showExitConfirmation() {
        MaterialDialog(this).show {
            message(R.string.create_internal_survey_exit_confirmation)
            positiveButton(R.string.popup_main_exit) {
                this@InternalSurveyActivity.finish()
            }
            negativeButton(R.string.popup_main_cancel)
        }
    }

    private fun goToNextBlock() {
        // Only an explicit false from validation stops the step; a null fragment does not stop it
        // here.
        if (currentFragment?.validateAnswers() == false) {
            return
        }
        // Saving before moving on means the summary and any revisited block see these answers.
        saveCurrentAnswers()
        val nextBlockId = currentFragment?.getNextBlockId()
        if (nextBlockId != null) {
            showBlockFragment(nextBlockId, true)
            // The indicator advances after the new fragment is shown: moving from block 1 to block
            // 2 of 5 gives selection 1, and the text shows 2 of 5.
            pbtPager.selection = pbtPager.selection + 1
            updatePageCount()
        } else {
            openSummary()
        }
    }

    private fun saveCurrentAnswers() {
        currentFragment?.apply {
            // Replaces any answers already saved for this block.
            val answers = buildBlockAnswers()
            // Removing by blockId first keeps at most one answer set per block, so pressing next
            // again on a revisited block replaces its answers instead of adding a duplicate.
            surveyViewModel.selectedProfiles.removeAll { it.blockId == answers.blockId }
            surveyViewModel.selectedProfiles.add(answers)
        }
    }

    private fun handleLoadResult(result: Resource) {
        when (result) {
            is SuccessResource -> (result.data as List<Survey>?).let { surveys ->
                if (surveys.isNullOrEmpty()) {
                    showNotAvailableDialog()
                } else if (surveyViewModel.survey == null) {
                    // A single survey is chosen without asking; two or more open the chooser.
                    if (surveys.size == 1) {
                        surveyViewModel.survey = surveys.first()
                        showFirstBlock()
                    } else {
                        showSurveyChooser(surveys)
                    }
                }
            }
            is Failure -> showLoading()
            is ErrorResource -> {
                result.exception.printStackTrace()
                // Every error ends the activity after a toast: connection errors get the network
                // message and all other exceptions the generic one.
                if (result.exception is ConnectionException) {
                    showToast(R.string.popup_text_network_error)
                } else if (result.exception is UnknownDataException) {
                    showToast(R.string.popup_text_generic_error)
                } else {
                    showToast(R.string.popup_text_generic_error)
                }
                finish()
            }
            else -> {}
        }
    }

    private fun handleSubmitResult(result: Resource) {
        when (result) {
            is SuccessResource -> onSuccess()
            is ErrorResource -> showSubmitError(result.exception)
            is Failure -> showLoading()
            else -> {}
        }
    }

    private fun observeSubmitResult() {
        // answersViewModel is first accessed here, so its factory receives the answers as they
        // stand when the user confirmed.
        answersViewModel.liveData.observeWith(this) { result ->
            if (result != null) {
                handleSubmitResult(result)
            }
        }
    }

    private fun showSubmitError(e: DataException) {
        if (e is ConnectionException) {
            showToast(R.string.popup_text_network_error)
        } else {
            // Only errors other than connection errors are passed to the error reporter.
            logger.logError("Internal survey answers submit error", e)
            showToast(R.string.popup_text_generic_error)
        }
        setLoading(false)
    }

    private fun showFirstBlock() {
        // A survey with no blocks gets the same dialog as an empty survey list.
        if (surveyViewModel.survey!!.blocks.isNotEmpty()) {
            showSurvey()
            // The first block is shown without a back stack entry, so pressing back from it leaves
            // the activity.
            showBlockFragment(surveyViewModel.survey!!.blocks.first().id, false)
            setLoading(false)
        } else {
            showNotAvailableDialog()
        }
    }

    private fun showSurvey() {
        tvName.text = surveyViewModel.survey!!.name
        // The indicator has one step per block and is reset to the first one.
        pbtPager.count = surveyViewModel.survey!!.blocks.size
        pbtPager.visibility = View.VISIBLE
        pbtPager.selection = 0
        updatePageCount()
    }

    private fun openSummary() {
        // The summary's result arrives in onActivityResult under REQUEST_CODE_CONFIRM.
        InternalSurveySummaryActivity.start(this, REQUEST_CODE_CONFIRM, surveyViewModel.selectedProfiles, userId)
    }

    private fun showLoading() {
        setLoading(true)
    }

    private fun onSuccess() {
        showToast(R.string.create_internal_survey_success)
        this@InternalSurveyActivity.finish()
    }

    private fun showSurveyChooser(surveys: List<Survey>) {
        MaterialDialog(this).show {
            title(R.string.create_internal_survey_choose)
            // Names are listed in the order of surveys, so the tapped index selects the matching
            // survey.
            listItems(items = surveys.map { it.name }) { _, index, _ ->
                surveyViewModel.survey = surveys[index]
                showFirstBlock()
            }
            // Cancelling the chooser finishes the activity.
            onCancel {
                finish()
            }
        }
    }

    private fun findCurrentFragment() {
        currentFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as InternalSurveyBlockFragment?
    }

    private fun showBlockFragment(blockId: String, addToBackStack: Boolean) {
        // A fragment already registered under the blockId tag is reused; otherwise a new one is
        // seeded with any answers saved for that block, so a revisited block shows its earlier
        // answers.
        val fragment = supportFragmentManager.findFragmentByTag(blockId) as InternalSurveyBlockFragment?
            ?: InternalSurveyBlockFragment.newInstance(
                surveyViewModel.survey!!.id,
                blockId,
                profileId,
                surveyViewModel.selectedProfiles.firstOrNull { it.blockId == blockId }
            )
        // The tag passed to replace is the blockId, which is how findFragmentByTag finds the
        // fragment again.
        val transaction = supportFragmentManager.beginTransaction()
            .replace(
                R.id.lytFragmentContainer,
                fragment,
                blockId
            )
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
        // Assigned directly because commit runs asynchronously and no back stack change fires when
        // the entry is not added.
        currentFragment = fragment
    }

    private fun updatePageCount() {
        // The page text is one-based: selection 0 in a survey of 4 blocks gives 1 and 4.
        tvPageCount.text = getString(
            R.string.common_page_count,
            pbtPager.selection + 1,
            surveyViewModel.survey!!.blocks.size
        )
    }

    private fun showNotAvailableDialog() {
        MaterialDialog(this).show {
            message(R.string.create_internal_survey_not_available)
            positiveButton(R.string.popup_main_share_close) {
                this@InternalSurveyActivity.finish()
            }
            // Cancelling, by back or an outside tap, also finishes the activity.
            onCancel {
                finish()
            }
        }
    }

    private fun showToast(@StringRes text: Int) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

    companion object {
        private const val REQUEST_CODE_CONFIRM = 1
        private const val EXTRA_PROFILE_ID = "profileId"
        private const val EXTRA_USER_ID = "userId"

        // Puts both extras that the lazy properties require and starts the activity for a result
        // from the given fragment.
        fun start(fragment: Fragment, profileId: String, userId: String, requestCode: Int) {
            val intent = Intent(fragment.context, InternalSurveyActivity::class.java)
            intent.putExtra(EXTRA_PROFILE_ID, profileId)
            intent.putExtra(EXTRA_USER_ID, userId)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
