/*
 * Shows a summary of performance survey answers and reports back to the screen that launched it.
 * The companion start packs the answer set as an array extra, together with a user id, and
 * launches for a result. On first creation onCreate adds the summary fragment, which is built
 * lazily from those extras. When the fragment fires onSummaryAction through its Listener, the
 * activity returns RESULT_OK and closes. Going up closes it without setting a result.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import app.performance.PerformanceSummaryFragment

class PerformanceQuestionsSummaryActivity : AppCompatActivity(), PerformanceSummaryFragment.Listener {

    private val answersLazy by lazy {
        // Unchecked cast, read back under the same key that start writes; it throws if the extra
        // is absent.
        intent.getSerializableExtra("answers_list") as Array<PerformanceSurveyBlockAnswers>
    }

    private val userIdLazy by lazy {
        // Throws if the activity was started without a user id.
        intent.getStringExtra("user_id")!!
    }


    private val answers: Array<PerformanceSurveyBlockAnswers>
        get() = answersLazy

    private val fragmentLazy by lazy {
        // The array goes back into a set; it came from a set, so there are no duplicates to drop.
        PerformanceSummaryFragment.newInstance(answers.toSet(), userId)
    }

    private val fragment: PerformanceSummaryFragment
        get() = fragmentLazy

    private val userId: String
        get() = userIdLazy


    /**
     * override methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_questions_summary)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.performance_survey))
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            showSummaryFragment()
        }
    }

    override fun onSummaryAction() {
        // The caller sees RESULT_OK with its request code only on this path.
        setResult(RESULT_OK)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back, so no result is set and the caller gets the default
        // RESULT_CANCELED.
        onBackPressed()
        return true
    }

    companion object {

        fun start(
            activity: AppCompatActivity,
            requestCode: Int,
            answers: Set<PerformanceSurveyBlockAnswers>,
            userId: String
        ) {
            val intent = Intent(
                activity,
                PerformanceQuestionsSummaryActivity::class.java
            )
            intent.putExtra("answers_list", answers.toTypedArray())
            intent.putExtra("user_id", userId)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * local methods
     */

    private fun showSummaryFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.mainContainer, fragment)
            .commit()
    }

}
