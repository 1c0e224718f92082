/*
 * Walks the user through a survey one block at a time, each block in its own fragment, and submits
 * the collected answers at the end. The Next button first validates the current fragment. It then
 * shows the next block on the back stack and advances the page indicator. On the last block, it
 * gathers responses from every tracked fragment and, if there are any, creates the view model with
 * them and observes its results. Back navigation lowers the indicator and pops the stack, after
 * which onBackStackChanged updates the current fragment.
 */
package com.welmelio.guudjob.userinterface.rating.survey.internal_recognition

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import app.extensions.observeWith
import app.resources2.ResourceIds
import app.survey.block2.SurveyBlockFragment
import app.util.ErrorReporter
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import com.afollestad.materialdialogs.callbacks.onCancel
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.rd.PageIndicatorView
import org.jetbrains.anko.internals.AnkoInternals
import com.afollestad.materialdialogs.MaterialDialog
import survey.profile.SurveyViewModel
import survey.profile.SurveyViewModelFactory

class InternalRecognitionSurveyActivity : AppCompatActivity(), SurveyBlockFragment.Listener,
	FragmentManager.OnBackStackChangedListener {

	private val profileId by lazy { intent.getStringExtra(PROFILE_ID)!! }
	private val internalRecognitionId by lazy { intent.getStringExtra(INTERNAL_RECOGNITION_ID)!! }
	private val isInternalSurvey by lazy { intent.getBooleanExtra(IS_INTERNAL_SURVEY, true) }
	private val survey by lazy { intent.getParcelableExtra<Survey>(SURVEY)!! }
	private val errorReporter by lazy { ErrorReporter }

	/**
	 * Holds one fragment per block id, so answers from blocks visited earlier are still collected
	 * on submit.
	 */
	private val fragments = mutableSetOf<SurveyBlockFragment>()
	/**
	 * Null until the first block is shown; onNextClicked treats a null fragment as passing
	 * validation.
	 */
	private var currentFragment: SurveyBlockFragment? = null

	/**
	 * collectAnswers is evaluated once, at the first access in submitAnswers, so the factory gets
	 * the answers gathered at that moment.
	 */
	private val viewModel: SurveyViewModel by lazy {
		ViewModelProviders.of(
				this,
				SurveyViewModelFactory(
					profileId,
					survey.id,
					internalRecognitionId,
					collectAnswers(),
					isInternalSurvey
				)
			)
			.get(SurveyViewModel::class.java)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_internal_survey)
		setSupportActionBar(findViewById(ResourceIds.toolbar))
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		loadInitialBlocks()
	}

	override fun onBackStackChanged() {
		// The fragment now in the container becomes the one the next Next click validates and
		// looks up by block id.
		currentFragment = supportFragmentManager.findFragmentById(R.id.lytFragmentContainer) as SurveyBlockFragment?
	}

	override fun onResume() {
		super.onResume()
		findViewById<AppCompatButton>(ResourceIds.btnNext).setOnClickListener { onNextClick(it) }
		findViewById<ImageButton>(ResourceIds.btnExit).setOnClickListener { onExitClick(it) }
		// Listeners are added here and removed in onPause, so clicks and back-stack changes are
		// handled only while the activity is resumed.
		supportFragmentManager.addOnBackStackChangedListener(this)
	}

	private fun onExitClick(v: View) {
		showExitDialog()
	}

	private fun showExitDialog() {
		val materialDialog = MaterialDialog(this).apply {
			message(R.string.create_internal_survey_exit_confirmation)
			positiveButton(R.string.popup_main_exit, null) {
				finish()
			}
			negativeButton(R.string.popup_main_cancel)
		}
		materialDialog.show()
	}

	private fun onSubmitError(exception: DataException) {
		if (exception is ConnectionException) {
			Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
		} else {
			// Only failures other than connection errors are sent to the error reporter.
			errorReporter.logError("Internal survey answers submit error", exception)
			Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
		}
		// Re-enables Next so submitting can be tried again.
		setLoading(false)
	}

	override fun setLoading(loading: Boolean) {
		findViewById<ProgressBar>(ResourceIds.progressBar).visibility = if (loading) View.VISIBLE else View.GONE
		findViewById<AppCompatButton>(ResourceIds.btnNext).isEnabled = !loading
	}

	private fun onNextClicked() {
		if (!(currentFragment?.validateAnswers() ?: true)) {
			// Do not handle click, as current block's answers are invalid
			return
		}
		// With three blocks and the current one at index 1, the next is index 2. At index 2,
		// getOrNull(3) is null and the answers are submitted. If the id is not found, indexOfFirst
		// gives -1 and the first block is shown.
		val currentBlockIndex = survey.blocks.indexOfFirst { it.id == currentFragment?.requireBlock()?.id }
		val nextBlockId = survey.blocks.getOrNull(currentBlockIndex + 1)?.id
		if (nextBlockId != null) {
			showBlock(nextBlockId, true)
			with(findViewById<PageIndicatorView>(ResourceIds.pageIndicator)) {
				// Kept in step with the back stack, since onBackPressed lowers it by one for each
				// pop.
				selection += 1
			}
			updatePageText()
		} else {
			submitAnswers()
		}
	}

	private fun showLoading() {
		setLoading(true)
	}

	/**
	 * A Failure result is handled by showing the progress bar; any other unlisted result is
	 * ignored.
	 */
	private fun onResult(result: Resource) {
		when (result) {
			is SuccessResource -> onSuccess()
			is ErrorResource -> onSubmitError(result.error)
			is Failure -> showLoading()
			else -> Unit
		}
	}

	/**
	 * Joins each tracked fragment's responses into one list, in the set's iteration order.
	 */
	private fun collectAnswers() = fragments.map { it.getQuestionResponses() }.flatten()

	private fun submitAnswers() {
		val endSurveyAnswers = collectAnswers()
		// With no answers the view model is never created, and the activity closes as if it had
		// succeeded.
		if (endSurveyAnswers.isEmpty()) {
			// No answers to be sent
			onSuccess()
		} else {
			viewModel.results.observeWith(this@InternalRecognitionSurveyActivity) { result ->
				(result as Resource?)?.let(::onResult)
			}
		}
	}

	private fun loadInitialBlocks() {
		// An empty survey shows a dialog instead, which finishes the activity when cancelled.
		if (survey.blocks.any()) {
			setupPageIndicator()
			showBlock(survey.blocks.first().id, false)
			setLoading(false)
		} else {
			showNotAvailableDialog()
		}
	}

	private fun setupPageIndicator() {
		with(findViewById<PageIndicatorView>(ResourceIds.pageIndicator)) {
			count = survey.blocks.size
			visibility = View.VISIBLE
			selection = 0
			updatePageText()
		}
	}

	private fun onNextClick(v: View) {
		onNextClicked()
	}

	private fun showBlock(blockId: String, addToBackStack: Boolean) {
		// Tagging by block id lets a fragment the manager still holds, such as one on the back
		// stack, be reused with its answers rather than recreated.
		val fragment = supportFragmentManager.findFragmentByTag(blockId) as SurveyBlockFragment?
			?: SurveyBlockFragment.newInstance(survey.id, blockId, profileId)
		val fragmentTransaction = supportFragmentManager.beginTransaction()
			.replace(R.id.lytFragmentContainer, fragment, blockId)
		// The first block is shown without a back-stack entry, so pressing back on it leaves the
		// activity.
		if (addToBackStack) {
			fragmentTransaction.addToBackStack(null)
		}
		fragmentTransaction.commit()
		// Drops any tracked fragment whose "blockId" argument matches, so the set keeps a single
		// entry per block.
		fragments.removeAll { it.arguments?.getString("blockId") == blockId }
		fragments.add(fragment)
		currentFragment = fragment
	}

	private fun showNotAvailableDialog() {
		val materialDialog = MaterialDialog(this).apply {
			message(R.string.create_internal_survey_not_available)
			positiveButton(R.string.popup_main_share_close)
			onCancel {
				finish()
			}
		}
		materialDialog.show()
	}

	override fun onPause() {
		super.onPause()
		findViewById<AppCompatButton>(ResourceIds.btnNext).setOnClickListener(null)
		findViewById<ImageButton>(ResourceIds.btnExit).setOnClickListener(null)
		supportFragmentManager.removeOnBackStackChangedListener(this)
		// Hides the progress bar and re-enables Next whenever the activity is paused.
		setLoading(false)
	}

	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	/**
	 * Shows a 1-based position, so selection 0 with four blocks is formatted with 1 and 4.
	 */
	private fun updatePageText() {
		findViewById<TextView>(ResourceIds.txtPageCount).text = getString(
			R.string.common_page_count,
			findViewById<PageIndicatorView>(ResourceIds.pageIndicator).selection + 1,
			survey.blocks.size
		)
	}

	private fun onSuccess() {
		Toast.makeText(this, R.string.create_internal_survey_success, Toast.LENGTH_LONG).show()
		finish()
	}

	override fun setButtonText(textRes: Int) {
		findViewById<AppCompatButton>(ResourceIds.btnNext).text = getString(textRes)
	}

	override fun onBackPressed() {
		with(findViewById<PageIndicatorView>(ResourceIds.pageIndicator)) {
			// Guarded so the indicator stays at 0 when back is pressed on the first page.
			if (selection > 0) {
				selection -= 1
			}
		}
		updatePageText()
		// The pop triggers onBackStackChanged, which takes the now visible fragment as current.
		super.onBackPressed()
	}

	override fun onRestoreInstanceState(savedInstanceState: Bundle) {
		super.onRestoreInstanceState(savedInstanceState)
		// After a restore the indicator is put back on the first page.
		findViewById<PageIndicatorView>(ResourceIds.pageIndicator).selection = 0
	}

	companion object {
		private const val PROFILE_ID = "profileId"
		private const val INTERNAL_RECOGNITION_ID = "internalRecognitionId"
		private const val IS_INTERNAL_SURVEY = "isInternalRecognitionSurvey"
		private const val SURVEY = "survey"

		@JvmStatic
		fun start(
			fragment: Fragment,
			requestCode: Int,
			profileId: String,
			internalRecognitionId: String,
			survey: Survey,
			isInternalSurvey: Boolean
		) {
			// Anko builds the intent from the pairs, putting each value as an extra under the keys
			// the lazy fields read.
			val intent = fragment.context?.let {
				AnkoInternals.createIntent(
					it,
					InternalRecognitionSurveyActivity::class.java,
					arrayOf(
						PROFILE_ID to profileId,
						INTERNAL_RECOGNITION_ID to internalRecognitionId,
						SURVEY to survey,
						IS_INTERNAL_SURVEY to isInternalSurvey
					)
				)
			}
			fragment.startActivityForResult(intent, requestCode)
		}
	}
}
