package kotlinx.android.synthetic.main.activity_internal_survey

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.welmelio.guudjob.R

// The views of layout/activity_internal_survey.xml, as the synthetic-view plugin used to give them.
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.tvName get() = findViewById<TextView>(R.id.tvName)
val Activity.tvPageCount get() = findViewById<TextView>(R.id.tvPageCount)
val Activity.btnNextBlock get() = findViewById<Button>(R.id.btnNextBlock)
val Activity.ibtnBack get() = findViewById<View>(R.id.ibtnBack)
val Activity.pbLoading get() = findViewById<View>(R.id.pbLoading)
val Activity.surveyTitleText get() = findViewById<TextView>(R.id.surveyTitleText)
val Activity.pageCountText get() = findViewById<TextView>(R.id.pageCountText)
val Activity.submitButton get() = findViewById<Button>(R.id.submitButton)
val Activity.nextButton get() = findViewById<View>(R.id.nextButton)
val Activity.exitButton get() = findViewById<View>(R.id.exitButton)
val Activity.progressBar get() = findViewById<View>(R.id.progressBar)
