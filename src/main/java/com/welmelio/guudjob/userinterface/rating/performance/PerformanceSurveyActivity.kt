/*
 * Runs one survey session on a single screen, moving from picking a survey (and, for the
 * "performance" type, a period and its draft) to answering it one block at a time in fragments
 * placed in lytFragmentContainer. If both a survey ID and a first block ID arrive in the intent,
 * the screen opens that block at once; otherwise it waits on surveysLiveData and works through
 * pickers and loaders. surveyViewModel holds the chosen survey, the chosen period and selectedIds,
 * the per-block answers that refreshSelectedAnswers keeps current from the fragment on screen.
 * Performance surveys submit each block as it is done and save the answers every three minutes
 * while resumed. Other types step through blocks locally, then either submit at once or open a
 * summary screen first and submit when it returns RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.listItems
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyBlockAnswersResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.UnknownDataException
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import kotlinx.android.synthetic.main.activity_internal_survey.*
import app.performance.SurveyAnswersViewModel
import app.performance.SurveyBlockFragment
import app.performance.SurveyBlockViewModelFactory
import app.performance.SurveyResponseViewModel
import performance.SurveyResponseViewModelFactory
import app.util.ErrorReporter

/**
 * Display the internal user survey screen.
 */
class PerformanceSurveyActivity : AppCompatActivity(), SurveyBlockFragment.Listener, FragmentManager.OnBackStackChangedListener {

    /** Survey profile ID. */
    private val profileIdExtra: String by lazy { intent.getStringExtra(EXTRA_PROFILE_ID)!! }

    /** Current survey ID. */
    private val surveyIdExtra: String? by lazy {
        intent.getStringExtra(EXTRA_SURVEY_ID)
    }

    /** Current first block ID. */
    private val firstBlockIdExtra: String? by lazy {
        intent.getStringExtra(EXTRA_FIRST_BLOCK_ID)
    }

    /**
     * Period ID from the intent, or null. It keys surveyViewModel's factory, and it is the
     * fallback period wherever the picked surveyPeriod is missing.
     */
    private val periodIdExtra: String? by lazy {
        intent.getStringExtra(EXTRA_PERIOD_ID)
    }

    /** Current blocks count. */
    private val blocksCountExtra: Int by lazy {
        // Defaults to 0 when the extra is absent. updatePageIndicator reads 0 as "use the survey's
        // own block count" rather than as a real total.
        intent.getIntExtra(EXTRA_BLOCKS_COUNT, 0)
    }

    /** Current survey type. */
    private val surveyTypeExtra: String? by lazy {
        intent.getStringExtra(EXTRA_SURVEY_TYPE)
    }

    /** Current survey title. */
    private val surveyTitleExtra: String? by lazy {
        intent.getStringExtra(EXTRA_SURVEY_TITLE)
    }

    /** The survey view model. */
    private val surveyViewModel: SurveyResponseViewModel by lazy {
        // The factory gets only the profile ID and the intent's period ID. A survey or period
        // picked later is stored on the view model itself, not passed here.
        ViewModelProvider(this, SurveyResponseViewModelFactory(
                profileIdExtra, periodIdExtra)).get(SurveyResponseViewModel::class.java)
    }

    /** The block answers view model. */
    private val blockAnswersViewModel: SurveyAnswersViewModel by lazy {
        // This needs survey and surveyTypeExtra to be set, or the !! throws. selectedIds is passed
        // as the same set, so answers selected after the view model is created are included.
        val factory = SurveyBlockViewModelFactory(profileIdExtra, surveyViewModel.survey!!.id, surveyViewModel.selectedIds, surveyTypeExtra!!, surveyViewModel.surveyPeriod?.id ?: periodIdExtra)
        ViewModelProvider(this, factory).get(SurveyAnswersViewModel::class.java)
    }

    /** Main thread handler. */
    private val mainHandler: Handler by lazy(MainHandlerFactory)

    /** The error reporting mechanism. */
    private val errorReporter: ErrorReporter by lazy(DefaultInstanceProvider)

    /** Current survey block fragment. */
    private var currentFragment: SurveyBlockFragment? = null

    /** If the survey ID and the first block ID were both passed. */
    private val hasSurveyAndFirstBlock: Boolean by lazy {
        surveyIdExtra != null && firstBlockIdExtra != null
    }

    /** Survey response ID. */
    private var surveyResponseId: String? = null

    /**
     * Fragment listener callback. The block fragment chooses the submit button's label.
     */
    override fun setButtonLabel(labelRes: Int) {
        submitButton.setText(getString(labelRes))
    }

    /**
     * Runs after a back-stack pop or push, so currentFragment follows the fragment now in the
     * container rather than the one last created.
     */
    override fun onBackStackChanged() {
        bindFragmentFromManager()
    }

    /**
     * The progress bar and the submit button always flip together. A second submit therefore
     * cannot start while a request is shown as loading.
     */
    override fun setLoading(isLoading: Boolean) = with(progressBar) {
        visibility = if (isLoading) View.VISIBLE else View.GONE
        submitButton.isEnabled = !isLoading
    }

    /**
     * Replaces this block's entry in selectedIds with a fresh copy taken from the on-screen
     * fragment, so this block keeps at most one entry. With no current fragment nothing changes.
     * Call it before navigating or submitting so the latest edits are included.
     */
    private fun refreshSelectedAnswers(){
        currentFragment?.let { fragment ->
            val answers = fragment.createBlockAnswers()
            surveyViewModel.selectedIds.removeAll { it.blockId == answers.blockId }
            surveyViewModel.selectedIds.add(answers)
        }
    }

    private fun subscribeBlockAnswers() {
        // Cancels any pending auto-refresh first, so a timed save cannot run alongside the final
        // submission.
        mainHandler.removeCallbacksAndMessages(null)
        blockAnswersViewModel.liveData.observe(this) {
            it?.let { resource ->
                handleSurveyAnswersResult(resource)
            }
        }
    }

    /**
     * Does nothing for non-performance surveys. The earlier removeCallbacksAndMessages stops
     * repeated onResume calls from stacking several copies of the runnable.
     */
    private fun startAutoRefresh() {
        if (!isPerformanceSurvey()) {
            return
        }
        mainHandler.removeCallbacksAndMessages(null)
        // Repeats every three minutes while the screen is resumed
        val refreshRunnable = object : Runnable {
            override fun run() {
                // The runnable skips its work until a survey is chosen and some period ID exists,
                // because building blockAnswersViewModel needs the survey. It still reschedules
                // itself, so it keeps checking every 180000 ms (3 minutes) until onPause clears
                // the handler.
                if (surveyViewModel.survey != null && (surveyViewModel.surveyPeriod?.id ?: periodIdExtra) != null) {
                    refreshSelectedAnswers()
                    blockAnswersViewModel.loadAnswers()
                }
                mainHandler.postDelayed(this, 180000L)
            }
        }
        // The first run also waits the full three minutes. Nothing is saved the moment the screen
        // resumes.
        mainHandler.postDelayed(
            refreshRunnable,
            180000L
        )
    }

    /**
     * Performance surveys hide the page text and dots. Other types reset the dots to blocksCount
     * with the first one selected. The survey must already be set, or the title line throws.
     */
    private fun bindSurveyHeader(blocksCount: Int) {
        if (isPerformanceSurvey()) {
            pageCountText.visibility = View.GONE
            pageIndicator.visibility = View.GONE
        } else {
            pageCountText.visibility = View.VISIBLE
            pageIndicator.visibility = View.VISIBLE
            pageIndicator.count = blocksCount
            pageIndicator.selection = 0
        }
        surveyTitleText.text = surveyViewModel.survey!!.name
        updatePageIndicator()
    }

    /**
     * Needs surveyPeriod to be set, which the period picker does. A draft ID means its stored
     * answers are loaded and spread over the blocks before the first one shows. With no draft the
     * blocks show empty. A period with no blocks ends in a dialog that closes the screen.
     */
    private fun loadPeriodBlocks() {
        if (surveyViewModel.surveyPeriod!!.blocks.isNotEmpty()) {
            if (surveyViewModel.surveyPeriod!!.surveyResponseDraftId != null) {
                surveyViewModel.loadDraft()
                val observer = surveyViewModel.draftLiveData!!
                observer.observe(this) { resource ->
                    handleSurveyBlocksResult(resource)
                }
            } else {
                showPeriodBlocks(null)
            }
        } else {
            showNoPeriodDialog()
        }
    }

    /**
     * Path for non-performance surveys picked from the list. The first block has no back-stack
     * entry, so going back from it leaves the activity.
     */
    private fun showFirstSurveyBlock() {
        if (surveyViewModel.survey!!.blocks.isNotEmpty()) {
            bindSurveyHeader(surveyViewModel.survey!!.blocks.size)
            val firstBlockId = surveyViewModel.survey!!.blocks.first().id
            showBlockFragment(firstBlockId, false)
            setLoading(false)
        } else {
            showNoSurveyDialog()
        }
    }

    private fun openQuestionsSummary() {
        // Needs surveyResponseId, which arrives through profileLiveData. If the summary is opened
        // before that, the !! throws. The summary reports back through onActivityResult with
        // RC_QUESTION_SUMMARY.
        PerformanceQuestionsSummaryActivity.start(this, RC_QUESTION_SUMMARY, surveyViewModel.selectedIds, surveyResponseId!!)
    }

    /**
     * Loads the response and lets its result set the result and finish; without a response ID it
     * sets the result and finishes at once.
     */
    private fun finishWithResponseId(responseId: String?) {
        // With an ID, the load result is handled by handleSummaryResult, which sets the result and
        // finishes on success or error. Without one, the screen sets RESULT_OK and finishes at
        // once.
        responseId?.let {
            surveyViewModel.loadResponse(it)
            val observer = surveyViewModel.responseLiveData
            observer?.observe(this) { result ->
                handleSummaryResult(result)
            }
        }
        if (responseId == null) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Show the given block.
     */
    private fun showBlockFragment(blockId: String, addToBackStack: Boolean) {
        // A fragment is found by its tag, the block ID, so a block still in the fragment manager
        // is reused with its state. A new fragment gets the intent's period ID ahead of the picked
        // period, plus any answers already kept for this block.
        var fragment = supportFragmentManager.findFragmentByTag(blockId) as SurveyBlockFragment?
        if (fragment == null) {
            fragment = SurveyBlockFragment.newInstance(surveyViewModel.survey!!.id, blockId, profileIdExtra, periodIdExtra ?: surveyViewModel.surveyPeriod?.id, surveyViewModel.survey!!.sendEmailToEmployee, surveyViewModel.selectedIds.firstOrNull { it.blockId == blockId })
        }
        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.lytFragmentContainer, fragment, blockId)
        // Forward steps go on the back stack, so back returns to the previous block. The first
        // block is shown without it.
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
        // Set at once because commit() is asynchronous; findFragmentById would not yet return the
        // new fragment.
        currentFragment = fragment
    }

    /**
     * Success opens the results screen when the response holds a surveyResponse. Both success and
     * error then close this screen with RESULT_OK, so the caller sees the same code either way. A
     * Failure is treated as still loading. A null result throws.
     */
    private fun handleSummaryResult(result: Resource?) {
        when (result) {

            is SuccessResource -> {
                val surveyResponse = (result.data as CreatePerformanceSurveyAnswersResponse?)?.surveyResponse
                surveyResponse?.let {
                    PerformanceSurveyResultsActivity.start(this@PerformanceSurveyActivity, it)
                }
                setResult(Activity.RESULT_OK)
                finish()
            }

            is ErrorResource -> {
                val exception = result.exception
                showSubmitError(exception)
                setResult(Activity.RESULT_OK)
                finish()
            }

            is Failure -> showLoading()

            else -> throw RuntimeException("invalid resource")
        }
    }

    private fun showPeriodBlocks(answers: List<SurveyAnswer>?) {
        // A draft's answers go to every block of the period: each block fills in the questions
        // it holds, matched by question id.
        answers?.let { draft ->
            surveyViewModel.surveyPeriod!!.blocks.forEach { block ->
                surveyViewModel.selectedIds.add(PerformanceSurveyBlockAnswers(block.id,
                        draft.map { BlockQuestionResponse(it.questionId).apply { content = it.content } }, ""))
            }
        }
        // blocks.first() throws on an empty list. loadPeriodBlocks checks for blocks before any
        // route reaches here.
        bindSurveyHeader(surveyViewModel.surveyPeriod!!.blocks.size)
        val firstBlockId = surveyViewModel.surveyPeriod!!.blocks.first().id
        showBlockFragment(firstBlockId, false)
        setLoading(false)
    }

    private fun showNoPeriodDialog() {
        // Dismissing the dialog any way, including its one button, closes the activity. With no
        // period there is nothing to answer.
        MaterialDialog(this).show {
            message(R.string.create_internal_survey_period_not_available)
            positiveButton(R.string.popup_main_share_close)

            onDismiss {
                this@PerformanceSurveyActivity.finish()
            }
        }
    }

    private fun showNoSurveyDialog() {
        // Same dismissal rule as the no-period dialog, used when no survey or no blocks are
        // available.
        MaterialDialog(this).show {
            message(R.string.create_internal_survey_not_available)
            positiveButton(R.string.popup_main_share_close)

            onDismiss {
                this@PerformanceSurveyActivity.finish()
            }
        }
    }

    /**
     * Picking an item stores that survey and goes on to loadSurveyBlocks. Cancelling, for example
     * by tapping outside or pressing back, closes the screen.
     */
    private fun showSurveyPicker(surveys: List<Survey>) {
        MaterialDialog(this).show {
            title(R.string.create_internal_survey_choose)
            listItems(items = surveys.map { it.name }) { _, index, _ ->
                surveyViewModel.survey = surveys[index]
                loadSurveyBlocks()
            }
            onCancel {
                this@PerformanceSurveyActivity.finish()
            }
        }
    }

    /**
     * Each period is listed by its formatted date range. Picking one stores it and loads its
     * blocks (and draft, if any); cancelling closes the screen.
     */
    private fun showPeriodPicker(periods: List<SurveyPeriod>) {
        MaterialDialog(this).show {
            title(R.string.create_internal_survey_period_choose)
            listItems(items = periods.map { it.dateRange(this@PerformanceSurveyActivity) }) { _, index, _ ->
                surveyViewModel.surveyPeriod = periods[index]
                loadPeriodBlocks()
            }
            onCancel {
                this@PerformanceSurveyActivity.finish()
            }
        }
    }

    /**
     * Bind the block fragment instance using the fragment manager.
     */
    private fun bindFragmentFromManager() {
        // The result is null when the container is empty.
        currentFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as SurveyBlockFragment?
    }

    private fun updatePageIndicator() {
        surveyViewModel.survey?.let{
            val maxPage = if (blocksCountExtra == 0) it.blocks.size else blocksCountExtra
            pageCountText.text = getString(R.string.common_page_count,pageIndicator.selection + 1, maxPage)
        }
    }

    /**
     * Each type check compares the raw intent string exactly. A null or unknown type matches none
     * of the three checks.
     */
    private fun isPerformanceSurvey(): Boolean{
        return this.surveyTypeExtra == "performance"
    }

    private fun isPushSurvey(): Boolean{
        return this.surveyTypeExtra == "push"
    }

    private fun isTrainingSurvey(): Boolean{
        return this.surveyTypeExtra == "training"
    }

    /**
     * Handles the per-block submit of a performance survey. Success moves on through
     * handleNextBlock. A Failure shows loading, and a null result throws.
     */
    private fun handleBlockAnswersResult(result: Resource?) {
        when (result) {
            is SuccessResource -> {
                handleNextBlock(result.data as CreatePerformanceSurveyBlockAnswersResponse)
            }

            is Failure -> {
                showLoading()
            }

            is ErrorResource -> showSubmitError(result.exception)
            else -> throw RuntimeException("invalid resource")
        }
    }

    /**
     * The fragment can end the survey early, even when the server names a next block. Moving
     * forward also advances the page dots by one.
     */
    private fun handleNextBlock(result: CreatePerformanceSurveyBlockAnswersResponse) {
        val nextBlockId = result.nextBlockId
        val isFinishingSurvey = currentFragment?.getIsFinishingSurvey() ?: false
        if (nextBlockId != null && !isFinishingSurvey) {
            showBlockFragment(nextBlockId, true)
            pageIndicator.selection = pageIndicator.selection + 1
            updatePageIndicator()
        } else {
            // Reached when there is no next block or the fragment marks the survey finished.
            // finishWithResponseId then closes the screen, possibly after loading the finished
            // response.
            Toast.makeText(
                this@PerformanceSurveyActivity,
                R.string.create_internal_survey_success,
                Toast.LENGTH_LONG
            ).show()
            finishWithResponseId(result.surveyResponseId)
        }
    }

    /**
     * Only the positive button closes the screen. The negative button just closes the dialog, and
     * answers saved so far stay as they were.
     */
    private fun showExitConfirmation() {
        MaterialDialog(this).show {
            message(R.string.create_internal_survey_exit_confirmation)
            positiveButton(R.string.popup_main_exit) {
                this@PerformanceSurveyActivity.finish()
            }
            negativeButton(R.string.popup_main_cancel)
        }
    }

    /**
     * Success with a survey already chosen is ignored. A later emission therefore does not reopen
     * the picker or load the blocks again. A single survey is chosen without asking.
     */
    private fun handleSurveysResult(result: Resource) {
        when (result) {
            is SuccessResource -> {
                val surveys = result.data as List<Survey?>?
                if (surveys.isNullOrEmpty()) {
                    showNoSurveyDialog()
                } else if (surveyViewModel.survey != null) {
                    // survey already selected
                } else if (surveys.size == 1) {
                    surveyViewModel.survey = surveys.first()
                    loadSurveyBlocks()
                } else {
                    showSurveyPicker(surveys as List<Survey>)
                }
            }

            is Failure -> {
                // Failure acts as the in-progress state here, just as it does in the other
                // handlers.
                setLoading(true)
            }

            is ErrorResource -> {
                // Every error shows a toast and closes the screen, since there is no survey to
                // show. Only connection errors get the network message.
                val exception = result.exception
                exception.printStackTrace()
                when (exception) {
                    is ConnectionException -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_network_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is UnknownDataException -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_generic_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_generic_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                finish()
            }
            else -> {}
        }
    }

    /**
     * Used for the manual Next save. It has no Failure branch, so saving does not show the
     * progress bar or disable submit.
     */
    private fun handleDraftSaveResult(result: Resource) {
        when (result) {

            is SuccessResource -> {
                Toast.makeText(
                    this@PerformanceSurveyActivity,
                    R.string.create_performance_survey_save_draft,
                    Toast.LENGTH_LONG
                ).show()
            }

            is ErrorResource -> {
                val exception = result.exception
                showSubmitError(exception)
            }
            else -> {}
        }
    }

    /**
     * Connection errors only show a toast. Every other DataException is sent to errorReporter
     * first. The loading state is cleared in both cases so the user can try again.
     */
    private fun showSubmitError(exception: DataException) {
        when (exception) {
            is ConnectionException -> {
                Toast.makeText(
                    this@PerformanceSurveyActivity,
                    R.string.popup_text_network_error,
                    Toast.LENGTH_LONG
                ).show()
            }

            else -> {
                errorReporter.logError(
                    "Performance survey answers submit error",
                    exception
                )
                Toast.makeText(
                    this@PerformanceSurveyActivity,
                    R.string.popup_text_generic_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        setLoading(false)
    }

    /**
     * An empty or null period list shows the closing dialog. Otherwise the user always picks a
     * period, even when only one exists.
     */
    private fun handlePeriodsResult(result: Resource) {
        when (result) {
            is SuccessResource -> {
                val periods = result.data as List<SurveyPeriod?>?
                if (periods.isNullOrEmpty()) {
                    showNoPeriodDialog()
                } else {
                    showPeriodPicker(periods as List<SurveyPeriod>)
                }
            }

            is Failure -> {
                setLoading(true)
            }

            is ErrorResource -> {
                val exception = result.exception
                exception.printStackTrace()
                when (exception) {
                    is ConnectionException -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_network_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is UnknownDataException -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_generic_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_generic_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                finish()
            }
            else -> {}
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK return from the questions summary triggers the final submit through
        // blockAnswersViewModel. Any other return leaves the user on the last block.
        if (requestCode == RC_QUESTION_SUMMARY &&
            resultCode == Activity.RESULT_OK
        ) {
           subscribeBlockAnswers()
        }
    }

    override fun onBackPressed() {
        // The selection never goes below 0. Answers are refreshed before super pops the back
        // stack, so the block being left keeps its edits in selectedIds.
        if (pageIndicator.selection > 0) {
            pageIndicator.selection = pageIndicator.selection - 1
        }
        updatePageIndicator()
        refreshSelectedAnswers()
        super.onBackPressed()
    }

    /**
     * profileLiveData is observed on both paths to obtain surveyResponseId, which the summary
     * screen needs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_survey)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        surveyViewModel.profileLiveData.observe(this) {
            it?.let { resource -> handleResponseIdResult(resource) }
        }

        // The direct path builds a survey with only the first block's ID and the fixed name "Push
        // Survey". Later blocks come from each fragment's getNextBlockId or from the server's
        // nextBlockId.
        if (hasSurveyAndFirstBlock) {
            surveyViewModel.survey = Survey(surveyIdExtra!!, "Push Survey", listOf(Identifiable(firstBlockIdExtra!!)))
            bindSurveyHeader(blocksCountExtra)
            val firstBlock = firstBlockIdExtra!!
            showBlockFragment(firstBlock, false)
        } else {
            surveyViewModel.surveysLiveData.observe(this) { it?.let { resource -> handleSurveysResult(resource) } }
        }

        // Runs after bindSurveyHeader, so a title passed in the intent replaces the survey name
        // just set.
        if (surveyTitleExtra != null) {
            surveyTitleText.text = surveyTitleExtra
        }

        // The Next (save) button is shown only for performance surveys. It is never hidden again
        // here.
        if (isPerformanceSurvey()) {
            nextButton.visibility = View.VISIBLE
        }
    }

    /**
     * Undoes everything onResume sets up: click listeners, the back-stack listener and the
     * auto-refresh timer. Nothing can fire while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        submitButton.setOnClickListener(null)
        exitButton.setOnClickListener(null)
        nextButton.setOnClickListener(null)
        mainHandler.removeCallbacksAndMessages(null)
        supportFragmentManager.removeOnBackStackChangedListener(this)
        setLoading(false)
    }

    /**
     * Restored pages always restart their count at the first page, whichever block fragment comes
     * back.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        pageIndicator.selection = 0
    }

    /**
     * Runs on every resume, so currentFragment is read again from the fragment manager before any
     * click can use it.
     */
    override fun onResume() {
        super.onResume()
        submitButton.setOnClickListener { submitClicked() }
        exitButton.setOnClickListener { exitClick() }
        nextButton.setOnClickListener { _ -> submitAnswers() }
        supportFragmentManager.addOnBackStackChangedListener(this)
        bindFragmentFromManager()
        startAutoRefresh()
    }

    /**
     * The toolbar up arrow acts exactly like back. It steps to the previous block, or leaves the
     * screen from the first one.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun submitClicked() {
        val fragment = currentFragment
        // Goes on when the fragment reports valid answers or when there is no fragment at all.
        // Only an explicit false blocks the click.
        if (fragment?.validateQuestions() != false) {
            refreshSelectedAnswers()
            if (isPerformanceSurvey()) {
                currentFragment?.run {
                    // Performance surveys send only this block's answers. The server's reply
                    // decides the next block through handleBlockAnswersResult.
                    surveyViewModel.submitAnswers(createBlockAnswers())
                    surveyViewModel.submitLiveData?.observe(this@PerformanceSurveyActivity) {
                        handleBlockAnswersResult(it)
                    }
                }
            } else {
                // Other types move locally. A null next block means the last block: push and
                // training surveys submit at once, and the rest open the summary screen first.
                val nextBlockId = currentFragment?.getNextBlockId()
                if (nextBlockId == null) {
                    if (isPushSurvey() || isTrainingSurvey()) {
                        subscribeBlockAnswers()
                    } else {
                        openQuestionsSummary()
                    }
                } else {
                    showBlockFragment(nextBlockId, true)
                    pageIndicator.selection = pageIndicator.selection + 1
                    updatePageIndicator()
                }
            }
        }
    }

    private fun showLoading() {
        setLoading(true)
    }

    /**
     * Handles the final submission started by subscribeBlockAnswers. Success closes the screen; an
     * error clears loading so the user can retry.
     */
    private fun handleSurveyAnswersResult(result: Resource) {
        when (result) {
            is SuccessResource -> {
                val response = result.data as CreatePerformanceSurveyAnswersResponse
                showSubmitSuccess(response)
            }

            is ErrorResource -> {
                val exception = result.exception
                showSubmitError(exception)
            }

            is Failure -> {
                showLoading()
            }
            else -> {}
        }
    }

    private fun exitClick() {
        showExitConfirmation()
    }

    /**
     * The manual save takes the same loadAnswers route as the timed refresh, but this caller also
     * observes the result and shows the save toast.
     */
    private fun submitAnswers(){
        refreshSelectedAnswers()
        blockAnswersViewModel.loadAnswers().observe(this) {
            it?.let { handleDraftSaveResult(it)}
        }
    }

    /**
     * On success the draft's answers are spread over the period's blocks. A null answer list shows
     * nothing. An error reports the problem and closes the screen.
     */
    private fun handleSurveyBlocksResult(result: Resource) {
        when (result) {
            is SuccessResource -> {
                val blocks = result.data as List<SurveyAnswer>?
                blocks?.let { showPeriodBlocks(it) }
            }
            is Failure -> {
                setLoading(true)
            }

            is ErrorResource -> {
                showSubmitError(result.exception)
                finish()
            }
            else -> {}
        }
    }

    /**
     * finish() only schedules the close, so the results screen below still starts.
     */
    private fun showSubmitSuccess(response: CreatePerformanceSurveyAnswersResponse) {
        Toast.makeText(
            this@PerformanceSurveyActivity,
            R.string.create_internal_survey_success,
            Toast.LENGTH_LONG
        ).show()
        setResult(Activity.RESULT_OK)
        finish()
        response.surveyResponse?.let {
            PerformanceSurveyResultsActivity.start(this, it)
        }
    }

    /**
     * Performance surveys need a period before any block can show. Other types show their first
     * block at once.
     */
    private fun loadSurveyBlocks() {
        if (isPerformanceSurvey()) {
            surveyViewModel.loadPeriods()
            val observer = surveyViewModel.periodsLiveData!!
            observer.observe(this) { it?.let { handlePeriodsResult(it) } }
        } else {
            showFirstSurveyBlock()
        }
    }

    /**
     * Stores the response ID only when the result carries one. Errors close the screen, as they do
     * for the survey and period lists.
     */
    private fun handleResponseIdResult(result: Resource) {
        when (result) {
            is SuccessResource -> {
                val responseId = result.data as String?
                responseId?.let { surveyResponseId = it }
            }
            is Failure -> {
                setLoading(true)
            }

            is ErrorResource -> {
                val exception = result.exception
                exception.printStackTrace()
                when (exception) {
                    is ConnectionException -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_network_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is UnknownDataException -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_generic_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    else -> {
                        Toast.makeText(
                            this@PerformanceSurveyActivity,
                            R.string.popup_text_generic_error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                finish()
            }
            else -> {}
        }
    }

    companion object {

        /**
         * Request code the questions summary returns with. Only RESULT_OK for it triggers the
         * final submit.
         */
        const val RC_QUESTION_SUMMARY = 1

        /** Intent extra - current profile ID. */
        internal const val EXTRA_PROFILE_ID = "profileId"

        /** Intent extra - current survey ID. */
        internal const val EXTRA_SURVEY_ID = "surveyId"

        /** Intent extra - current first block ID. */
        const val EXTRA_FIRST_BLOCK_ID = "firstBlockId"

        /** Intent extra - survey period ID. */
        const val EXTRA_PERIOD_ID = "periodId"

        /** Intent extra - current blocks count. */
        const val EXTRA_BLOCKS_COUNT = "blocksCount"

        /** Intent extra survey type. */
        const val EXTRA_SURVEY_TYPE = "surveyType"

        /** Intent extra survey title. */
        const val EXTRA_SURVEY_TITLE = "surveyTitle"

        /**
         * Intent extra performance survey response ID.
         */
        const val EXTRA_PERFORMANCE_SURVEY_RESPONSE_ID = "responseId"

        /**
         * Start the internal user survey screen.
         *
         * @param activity the parent activity
         * @param requestCode the request code for activity result
         */
        fun start(
            activity: Activity,
            profileId: String,
            surveyId: String,
            firstBlockId: String,
            surveyType: String,
            requestCode: Int,
            surveyTitle: String?
        ) {
            // No period ID or blocks count is put here, so the page total falls back to the
            // survey's own block count.
            val intent = Intent(activity, PerformanceSurveyActivity::class.java)
                .putExtra(EXTRA_PROFILE_ID, profileId)
                .putExtra(EXTRA_SURVEY_ID, surveyId)
                .putExtra(EXTRA_FIRST_BLOCK_ID, firstBlockId)
                .putExtra(EXTRA_SURVEY_TYPE, surveyType)
                .putExtra(EXTRA_SURVEY_TITLE, surveyTitle)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Start the internal user survey screen.
         *
         * @param fragment the parent fragment
         * @param requestCode the request code for activity result
         */
        fun startPerformanceSurvey(
            fragment: Fragment,
            profileId: String,
            requestCode: Int
        ) {
            // Without a survey ID the screen loads the survey list, then a period, then the
            // period's blocks.
            val intent = Intent(fragment.context, PerformanceSurveyActivity::class.java)
                .putExtra(EXTRA_PROFILE_ID, profileId)
                .putExtra(EXTRA_SURVEY_TYPE, "performance")
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Start the internal user survey screen.
         *
         * @param fragment the parent fragment
         * @param requestCode the request code for activity result
         */
        fun startSurvey(
            fragment: Fragment,
            profileId: String,
            surveyId: String,
            requestCode: Int,
        ) {
            // No first block ID is put here, so hasSurveyAndFirstBlock is false. The screen reads
            // the survey list as it does for startPerformanceSurvey.
            val intent = Intent(fragment.context, PerformanceSurveyActivity::class.java)
                .putExtra(EXTRA_PROFILE_ID, profileId)
                .putExtra(EXTRA_SURVEY_ID, surveyId)
                .putExtra(EXTRA_SURVEY_TYPE, "performance")
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Start the internal user survey screen.
         *
         * @param fragment the parent fragment
         * @param requestCode the request code for activity result
         */
        fun startWithResponse(
            fragment: Fragment,
            profileId: String,
            surveyId: String,
            firstBlockId: String,
            blocksCount: Int,
            surveyType: String,
            requestCode: Int,
            surveyTitle: String?,
            responseId: String?,
            periodId: String?
        ) {
            // Sets every extra the direct-open path reads, including the period and blocks count.
            val intent = Intent(fragment.context, PerformanceSurveyActivity::class.java)
                .putExtra(EXTRA_PROFILE_ID, profileId)
                .putExtra(EXTRA_SURVEY_ID, surveyId)
                .putExtra(EXTRA_FIRST_BLOCK_ID, firstBlockId)
                .putExtra(EXTRA_SURVEY_TYPE, surveyType)
                .putExtra(EXTRA_SURVEY_TITLE, surveyTitle)
                .putExtra(EXTRA_PERFORMANCE_SURVEY_RESPONSE_ID, responseId)
                .putExtra(EXTRA_PERIOD_ID, periodId)
                .putExtra(EXTRA_BLOCKS_COUNT, blocksCount)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /** Factory for the main thread handler. */
    private object MainHandlerFactory : () -> Handler {
        /**
         * Lazily builds a handler on the main looper. The auto-refresh runnable uses it, and its
         * callbacks are cleared in onPause and before the final submit.
         */
        override fun invoke() = Handler(Looper.getMainLooper())
    }

    /** Provider for application error reporting mechanism. */
    private object DefaultInstanceProvider : () -> ErrorReporter {
        /**
         * Supplies the ErrorReporter object itself as the reporter instance.
         */
        override fun invoke() = ErrorReporter
    }

}
