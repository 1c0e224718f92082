/*
 * Shows a summary of internal survey answers in a fragment and reports back to the screen that
 * started it for a result. The start method packs the answers and user id into the intent. The
 * lazy fields read them back and build the fragment. When that fragment calls onSubmit, the
 * activity closes with RESULT_OK.
 */
package com.welmelio.guudjob.userinterface.rating.survey

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import survey.profile.InternalSurveyQuestionsSummaryFragment

class InternalSurveySummaryActivity : AppCompatActivity(), InternalSurveyQuestionsSummaryFragment.Listener {

	/**
	 * Read back from the array that start stores; it is turned into a set when the fragment is
	 * built.
	 */
	private val answers by lazy { intent.getSerializableExtra(KEY_ANSWERS) as Array<InternalSurveyBlockAnswers> }
	private val userId by lazy { intent.getStringExtra(KEY_USER_ID)!! }
	private val questionsFragment by lazy { InternalSurveyQuestionsSummaryFragment.newInstance(answers.toSet(), userId) }

	private fun showQuestions() {
		supportFragmentManager.beginTransaction()
			.add(R.id.mainContainer, questionsFragment)
			.commit()
	}

	override fun onSubmit() {
		// Only this path sets RESULT_OK for the caller's request code; closing by back or up
		// navigation leaves the result unset.
		setResult(RESULT_OK)
		finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_performance_questions_summary)

		setSupportActionBar(findViewById(ResourceIds.toolbar))
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setTitle(getString(R.string.user_detail_header_survey))

		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would put a second copy in the container.
		if (savedInstanceState == null) showQuestions()
	}

	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	companion object {
		private const val KEY_ANSWERS = "answers_list"
		private const val KEY_USER_ID = "user_id"

		fun start(
			activity: AppCompatActivity,
			requestCode: Int,
			answers: Set<InternalSurveyBlockAnswers>,
			userId: String
		) {
			val intent = Intent(activity, InternalSurveySummaryActivity::class.java).apply {
				// The set is sent as an array, which the answers field casts back on the receiving
				// side.
				putExtra(KEY_ANSWERS, answers.toTypedArray())
				putExtra(KEY_USER_ID, userId)
			}

			activity.startActivityForResult(intent, requestCode)
		}
	}
}
