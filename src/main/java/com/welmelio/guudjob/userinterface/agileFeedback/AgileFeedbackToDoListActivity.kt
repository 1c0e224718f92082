package com.welmelio.guudjob.userinterface.agileFeedback

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import performance.survey.search.ProfileSearchFragment

/**
 * The colleagues the user still has to evaluate in one performance survey, searchable by name. A
 * tap on one opens the survey about them.
 */
class AgileFeedbackToDoListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agile_feedback_to_do_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_SURVEY_NAME)
        // After a recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.mainContainer, ProfileSearchFragment.newInstance(intent.getStringExtra(EXTRA_SURVEY_ID)!!))
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        private const val EXTRA_SURVEY_ID = "surveyId"
        private const val EXTRA_SURVEY_NAME = "surveyName"

        /** The pending surveys list reloads when it gets this request code back. */
        private const val REQUEST_CODE = 1

        private fun intent(fragment: Fragment, surveyId: String, surveyName: String) =
            Intent(fragment.requireContext(), AgileFeedbackToDoListActivity::class.java)
                .putExtra(EXTRA_SURVEY_ID, surveyId)
                .putExtra(EXTRA_SURVEY_NAME, surveyName)

        @JvmStatic
        fun start(fragment: Fragment, surveyId: String, surveyName: String) {
            fragment.startActivity(intent(fragment, surveyId, surveyName))
        }

        @JvmStatic
        fun startForResult(fragment: Fragment, surveyId: String, surveyName: String) {
            fragment.startActivityForResult(intent(fragment, surveyId, surveyName), REQUEST_CODE)
        }
    }
}
