/*
 * Displays the results of a performance survey that arrive whole as one serialized extra. Lazy
 * properties pull the response, its profile, its survey results and the hide flag, each read once
 * on first access. onCreate binds everything in a single pass: profile, statistics, company name,
 * then the block list. After that it wires the back and done buttons, and both of them simply
 * close the screen.
 */
package com.welmelio.guudjob.userinterface.rating.performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import avatar.AvatarItem
import blockresults.BlockResultsAdapter
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.network.response.PerformanceSurveyResponse
import com.welmelio.guudjob.data.network.response.PerformanceSurveyUserProfile
import com.welmelio.guudjob.data.network.response.SurveyResults
import com.welmelio.guudjob.userinterface.views.AvatarView
import app.util.ProgressViews

class PerformanceSurveyResultsActivity : AppCompatActivity() {

    private val responseLazy by lazy {
        // A missing extra makes this cast throw as soon as any property is first read.
        intent.getSerializableExtra("extra_data") as PerformanceSurveyResponse
    }

    private val response: PerformanceSurveyResponse
        get() = responseLazy

    private val hideResultLazy by lazy {
        // A null flag counts as false, so results are shown.
        response.hideResult ?: false
    }

    private val hideResult: Boolean
        get() = hideResultLazy

    private val profileLazy by lazy {
        response.profile
    }

    private val profile: PerformanceSurveyUserProfile
        get() = profileLazy

    private val surveyResultsLazy by lazy {
        response.surveyResults
    }

    private val surveyResults: SurveyResults
        get() = surveyResultsLazy

    /**
     * override methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_performance_survey_results)
        bindAll()
        setupClickListeners()
    }


    /**
     * local methods
     */

    private fun bindProfile() {
        findViewById<AvatarView>(R.id.avatarView).item = AvatarItem(
                profile.fullName,
                profile.avatar?.urlMedium.orEmpty()
            )
        findViewById<TextView>(R.id.userNameTextView).text = profile.fullName.toUpperCase()
        // The period view is made visible only when a period exists; otherwise it keeps the
        // visibility set in the layout.
        if (surveyResults.surveyPeriod != null) {
            findViewById<TextView>(R.id.surveyPeriodTextView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.surveyPeriodTextView).text = surveyResults.surveyPeriod
        }
    }

    private fun bindSurveyStats() {
        // The percentage, target and coworker percentage must all be present; any null throws
        // here.
        findViewById<TextView>(R.id.percentageTextView)
            .text = ProgressViews.buildProgressText(
            surveyResults.surveyPercentage!!,
            surveyResults.surveyTarget!!
        )
        findViewById<TextView>(R.id.colleaguesTextView)
            .text = getString(
            R.string.your_colleagues_,
            surveyResults.surveyPercentageCoworkers!!
        )
        // The progress bar is styled from the same percentage and target as the text above.
        ProgressViews.styleProgressBarFromText(
            this,
            findViewById(R.id.progressTotal),
            surveyResults.surveyPercentage,
            surveyResults.surveyTarget
        )
        // The badge gets both the user's percentage and the coworkers' percentage.
        ProgressViews.setTrendIconFromText(
            findViewById(R.id.imgColleaguesBadge),
            surveyResults.surveyPercentage,
            surveyResults.surveyPercentageCoworkers
        )

        // With no blocks, both the list and its label are hidden; bindBlocks skips the adapter in
        // the same case.
        if (response.blocksResults == null) {
            findViewById<RecyclerView>(R.id.resultRecyclerView).visibility = View.GONE
            findViewById<TextView>(R.id.resultLabelTextView).visibility = View.GONE
        }

        // Hiding is done after the values are bound, so the whole group disappears even though its
        // views were filled.
        if (hideResult) {
            findViewById<Group>(R.id.results_group)
                .visibility = View.GONE
        }


    }

    private fun bindCompanyName() {
        findViewById<TextView>(R.id.companyName).text =
            profile.mainCompanyName.toUpperCase()
    }

    private fun bindBlocks() {
        // The layout manager and adapter are set only when blocks exist.
        response.blocksResults?.let { blocksResults ->
            findViewById<RecyclerView>(R.id.resultRecyclerView).layoutManager =
                LinearLayoutManager(this)

            findViewById<RecyclerView>(R.id.resultRecyclerView).isNestedScrollingEnabled = false
            findViewById<RecyclerView>(R.id.resultRecyclerView).adapter =
                BlockResultsAdapter(blocksResults)
        }

    }

    private fun bindAll() {
        // Order matters: a null value in bindSurveyStats throws before the company name and blocks
        // are bound.
        bindProfile()
        bindSurveyStats()
        bindCompanyName()
        bindBlocks()
    }

    private fun setupClickListeners() {
        // Both buttons close the screen without setting a result.
        findViewById<ImageButton>(R.id.backButton).setOnClickListener { finish() }
        findViewById<AppCompatButton>(R.id.doneButton).setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context, data: PerformanceSurveyResponse) {
            val intent = Intent(context, PerformanceSurveyResultsActivity::class.java)
            // Stored under the key that responseLazy reads.
            intent.putExtra("extra_data", data)
            context.startActivity(intent)
        }
    }

}
