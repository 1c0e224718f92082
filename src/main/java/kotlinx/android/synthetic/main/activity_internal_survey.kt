/*
 * Extension getters on Activity for the survey screen's views. Each read calls findViewById with
 * no caching and gives null if the current content has no such id. toolbar and progressBar also
 * exist in other layout packages, under other types in some of them.
 */
package kotlinx.android.synthetic.main.activity_internal_survey

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.rd.PageIndicatorView
import com.welmelio.guudjob.R

// The views of layout/activity_internal_survey.xml, as the synthetic-view plugin used to give them.
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.progressBar get() = findViewById<ProgressBar>(R.id.progressBar)
val Activity.pageIndicator get() = findViewById<PageIndicatorView>(R.id.pageIndicator)
val Activity.pageCountText get() = findViewById<TextView>(R.id.pageCountText)
val Activity.surveyTitleText get() = findViewById<TextView>(R.id.surveyTitleText)
val Activity.submitButton get() = findViewById<Button>(R.id.submitButton)
val Activity.exitButton get() = findViewById<ImageButton>(R.id.exitButton)
val Activity.nextButton get() = findViewById<Button>(R.id.nextButton)
/**
 * The getters from here on repeat types used above but under their own ids. Each one is a separate
 * lookup, and none of them is an alias of an earlier getter.
 */
val Activity.tvName get() = findViewById<TextView>(R.id.tvName)
val Activity.tvPageCount get() = findViewById<TextView>(R.id.tvPageCount)
val Activity.pbtPager get() = findViewById<PageIndicatorView>(R.id.pbtPager)
val Activity.pbLoading get() = findViewById<ProgressBar>(R.id.pbLoading)
val Activity.ibtnBack get() = findViewById<ImageButton>(R.id.ibtnBack)
val Activity.btnNextBlock get() = findViewById<Button>(R.id.btnNextBlock)
