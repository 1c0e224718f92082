/*
 * Runs a push survey made of several blocks, showing one block at a time as a fragment in a single
 * container and moving to the next block when the server names one. On Next, answers are taken
 * from the current block fragment, checked, stored in the view model's visitedBlocks and
 * submitted. The observed result either shows the next block (on the back stack, with the page
 * indicator moved forward) or loads the survey response, opens the results screen and finishes.
 * currentBlockFragment is shared state, re-read after back stack changes and on resume. Click and
 * back stack listeners are attached in onResume and removed in onPause.
 */
package com.welmelio.guudjob.userinterface.rating.push

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import app.extensions.fromHtml2
import app.survey.block.PushSurveyBlockFragment
import app.survey.block.PushSurveyViewModel
import app.survey.block.PushSurveyViewModelFactory
import api.ErrorResource
import api.Failure
import api.LoadingResource
import api.Resource
import api.SuccessResource
import app.util.ErrorReporter
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreatePushSurveyBlockAnswersResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyResultsActivity
import com.rd.PageIndicatorView

class PushSurveyActivity :
    AppCompatActivity(),
    PushSurveyBlockFragment.Listener,
    FragmentManager.OnBackStackChangedListener {

    /**
     * The extras are read lazily from the launching intent under the same keys that start writes.
     * onCreate force-unwraps surveyId and firstBlockId, so a launch without them throws there.
     */
    private val surveyId by lazy { intent.getStringExtra("surveyId") }

    private val firstBlockId by lazy { intent.getStringExtra("firstBlockId") }

    private val surveyTitle by lazy { intent.getStringExtra("surveyTitle") }

    /**
     * When the extra is absent, isAnonymous is false.
     */
    private val isAnonymous by lazy { intent.getBooleanExtra("anonymous", false) }

    /**
     * The view model outlives configuration changes, so survey and visitedBlocks stay intact when
     * the activity is recreated.
     */
    private val viewModel: PushSurveyViewModel by lazy {
        ViewModelProviders.of(this, PushSurveyViewModelFactory()).get(PushSurveyViewModel::class.java)
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val errorLogger by lazy { ErrorReporter }

    /**
     * Visibility follows the isAnonymous extra, not the message. A null message leaves the label's
     * existing text unchanged.
     */
    override fun showAnonymousMessage(message: String?) {
        findViewById<TextView>(R.id.tvAnonymous).visibility = (if (isAnonymous) View.VISIBLE else View.GONE)
        val description = message
        if (description != null) findViewById<TextView>(R.id.tvAnonymous).text = description.fromHtml2()
    }

    private var currentBlockFragment: PushSurveyBlockFragment? = null

    /**
     * After a pop, the container holds an earlier block, so re-reading it keeps Next and saving
     * tied to the visible block.
     */
    override fun onBackStackChanged() {
        findCurrentBlockFragment()
    }

    override fun setNextButtonText(textRes: Int) {
        findViewById<AppCompatButton>(R.id.btnNext).text = getString(textRes)
    }

    private fun onNextButtonClick(view: View) {
        onNextClicked()
    }

    private fun onBackButtonClick(view: View) {
        showExitConfirmation()
    }

    /**
     * The indicator steps back only when it is past the first page. Answers are saved before super
     * pops the back stack, so a block can be rebuilt from visitedBlocks if its fragment must be
     * created again. On the first block nothing is on the back stack, so super finishes the
     * activity.
     */
    override fun onBackPressed() {
        if (findViewById<PageIndicatorView>(R.id.internal_survey_pager).selection > 0) {
            findViewById<PageIndicatorView>(R.id.internal_survey_pager).selection -= 1
        }
        saveCurrentBlockAnswers()
        super.onBackPressed()
    }

    override fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.progress).visibility = if (loading) View.VISIBLE else View.GONE
        findViewById<AppCompatButton>(R.id.btnNext).isEnabled = !loading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_internal_survey)

        setSupportActionBar(findViewById<Toolbar>(R.id.main_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The survey is built once per view model and knows only the first block, so a recreated
        // activity keeps the existing one.
        if (viewModel.survey == null) {
            viewModel.survey = Survey(surveyId!!, "Push Survey", listOf(Identifiable(firstBlockId!!)))
        }
        // After recreation the fragment manager restores the shown fragment itself, so the first
        // block is added only on a fresh start. It stays off the back stack.
        if (savedInstanceState == null) {
            showBlockFragment(firstBlockId!!, addToStack = false)
        }

        if (surveyTitle != null) findViewById<TextView>(R.id.survey_title).text = surveyTitle
    }

    private fun onNextClicked() {

        // Only an explicit false stops here. With no current fragment the check passes, but the
        // let below then does nothing.
        if (currentBlockFragment?.validateAnswers() == false) {
            return
        }

        saveCurrentBlockAnswers()

        currentBlockFragment?.let {
            viewModel.submitAnswers(it.buildAnswers())
            viewModel.submitResult?.observe(this) { onBlockAnswersChanged(it as Resource) }
        }
    }

    private fun onBlockAnswersChanged(result: Resource) {
        handleBlockAnswersResource(result)
    }

    private fun handleBlockAnswersSuccess(response: CreatePushSurveyBlockAnswersResponse) {
        val nextBlockId: String? = response.nextBlockId
        // For example, nextBlockId "b2" with the finish flag false shows b2 and moves the
        // indicator from 0 to 1. A null id or a set flag ends the survey instead.
        val finishSurvey = currentBlockFragment?.isFinishTheSurvey ?: false
        if (nextBlockId != null && !finishSurvey) {
            showBlockFragment(nextBlockId, addToStack = true)
            findViewById<PageIndicatorView>(R.id.internal_survey_pager).selection += 1
        } else {
            Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).apply { show() }

            onSurveyCreated(surveyId = response.surveyResponseId)
        }
    }

    private fun handleBlockAnswersResource(result: Resource) {
        // Failure is treated like loading and only shows the spinner. Any other Resource subtype
        // throws.
        return when (result) {
            is SuccessResource -> handleBlockAnswersSuccess(result.data as CreatePushSurveyBlockAnswersResponse)
            is LoadingResource, is Failure -> showLoading()
            is ErrorResource -> handleSubmitError(result.exception)
            else -> throw RuntimeException("invalid resource")
        }
    }

    /**
     * Connection errors only show a toast; other errors are also logged. setLoading(false)
     * re-enables Next so the user can retry.
     */
    private fun handleSubmitError(exception: DataException) {
        if (exception is ConnectionException) {
            Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        } else {
            errorLogger.logError("Performance survey answers submit error", exception)
            Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        }
        setLoading(false)
    }

    override fun onResume() {
        super.onResume()

        // Listeners live only between onResume and onPause, so clicks are not handled while the
        // activity is paused.
        findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener(this::onNextButtonClick)
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(this::onBackButtonClick)

        supportFragmentManager.addOnBackStackChangedListener(this)

        findCurrentBlockFragment()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After a state restore the indicator is reset to the first page, whatever block is
        // restored.
        findViewById<PageIndicatorView>(R.id.internal_survey_pager).selection = 0
    }

    /**
     * The toolbar up arrow behaves exactly like back: it steps back a block or leaves the survey.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Replaces any stored answers of the current block with its latest ones
    private fun saveCurrentBlockAnswers() {
        currentBlockFragment?.let {
            val answers = it.buildAnswers()
            // Removing any entry with the same blockId before adding keeps at most one stored
            // answer set per block. Revisiting b2, for example, replaces its earlier answers.
            viewModel.visitedBlocks.removeAll { old -> old.blockId == answers.blockId }
            viewModel.visitedBlocks.add(answers)
        }
    }

    private fun showBlockFragment(
        blockId: String,
        addToStack: Boolean,
    ) {
        // The block id doubles as the fragment tag. An existing fragment is reused with its own
        // state, and only a new one is seeded with previously stored answers.
        var fragment = supportFragmentManager.findFragmentByTag(blockId) as PushSurveyBlockFragment?

        if (fragment == null) {
            fragment = PushSurveyBlockFragment.newInstance(
                surveyId = viewModel.survey!!.id,
                blockId = blockId,
                sendEmailToEmployees = viewModel.survey!!.sendEmailToEmployee,
                previousAnswers = viewModel.visitedBlocks.find { it.blockId == blockId },
            )
        }

        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.lytFragmentContainer, fragment, blockId)

        // Only blocks after the first go on the back stack, so back returns to the previous block.
        if (addToStack) {
            transaction.addToBackStack(null)
        }

        transaction.commit()

        // Assigned directly because commit runs asynchronously, and findFragmentById might not see
        // the new fragment yet.
        currentBlockFragment = fragment
    }

    private fun findCurrentBlockFragment() {
        // Null when the container is empty or its fragment is not a PushSurveyBlockFragment.
        currentBlockFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as PushSurveyBlockFragment?
    }

    private fun showLoading() {
        setLoading(true)
    }

    private fun onSurveyCreated(surveyId: String?) {
        if (surveyId != null) {
            // The loaded response is routed to handleSurveyAnswersResource, which opens the
            // results screen or reports the error.
            viewModel.loadSurveyResponse(surveyId)
            viewModel.surveyResponse?.observe(this) { onSurveyAnswersChanged(it as Resource) }
        } else {
            // When there is no response id to load, RESULT_OK is set and the activity finishes at once.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun onSurveyAnswersChanged(result: Resource) {
        handleSurveyAnswersResource(result)
    }

    private fun showExitConfirmation() {
        MaterialDialog(this).apply {
            message(R.string.create_internal_survey_exit_confirmation)
            positiveButton(R.string.popup_main_exit) { this@PushSurveyActivity.finish() }
            negativeButton(R.string.popup_main_cancel)
        }.show()
    }

    private fun handleSurveyAnswersResource(result: Resource) {
        when (result) {
            is SuccessResource -> {
                // A missing response or surveyResponse skips the results screen, but the activity
                // still finishes with RESULT_OK.
                val response = result.data as CreatePerformanceSurveyAnswersResponse?
                response?.surveyResponse?.let {
                    PerformanceSurveyResultsActivity.start(this, it)
                }

                setResult(RESULT_OK)
                finish()
            }
            is LoadingResource, is Failure -> {
                showLoading()
            }
            is ErrorResource -> {
                // Even on error the activity finishes with RESULT_OK after the toast, because the
                // block answers were already submitted.
                handleSubmitError(result.exception)

                setResult(RESULT_OK)
                finish()
            }
            else -> throw RuntimeException("invalid resource")
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener(null)
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(null)
        // Drops anything still posted to the main handler, and the setLoading(false) below leaves
        // Next enabled for when the activity resumes.
        mainHandler.removeCallbacksAndMessages(null)

        supportFragmentManager.removeOnBackStackChangedListener(this)

        setLoading(false)
    }

    companion object {
        /**
         * Starts the activity for a result, so the calling fragment receives RESULT_OK when the
         * survey completes.
         */
        fun start(fragment: Fragment, surveyId: String, firstBlockId: String, requestCode: Int, surveyTitle: String?, isAnonymous: Boolean?) {
            fragment.startActivityForResult(
                Intent(fragment.context, PushSurveyActivity::class.java).putExtra("surveyId", surveyId).putExtra("firstBlockId", firstBlockId).putExtra("surveyTitle", surveyTitle).putExtra("anonymous", isAnonymous),
                requestCode,
            )
        }
    }
}
