/*
 * Shows one training, found by the id given to start. A progress view shows until the view model
 * delivers the training. Then the screen shows its title and text, a video button, one button per
 * document URL and a survey button. The view model's training updates drive the screen: on an
 * error, the progress view is hidden and a network-error message goes into the content text. After
 * a successful load, loadDetail is called only while the view model's detailRepositoryHolder is
 * null.
 */
package com.welmelio.guudjob.userinterface.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import api.ErrorResource
import api.SuccessResource
import app.training.TrainingDetailViewModel
import app.training.TrainingDetailViewModelFactory
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Training
import com.welmelio.guudjob.userinterface.rating.performance.PerformanceSurveyActivity

/**
 * A training or onboarding item: its text, its video and documents to open, and its survey to take.
 * Once it has loaded, the training counts as viewed.
 */
class TrainingActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TRAINING_ID = "trainingId"

        fun start(context: Context, trainingId: String) {
            context.startActivity(Intent(context, TrainingActivity::class.java).putExtra(EXTRA_TRAINING_ID, trainingId))
        }
    }

    /**
     * The view model is lazy because the intent can only be read once the activity exists; a
     * missing id throws on first use, in onCreate. ViewModelProvider keeps the same view model
     * across configuration changes, so the training is not fetched again for each new activity.
     */
    private val viewModel by lazy {
        val trainingId = intent.getStringExtra(EXTRA_TRAINING_ID) ?: throw RuntimeException("missing training id")
        ViewModelProvider(this, TrainingDetailViewModelFactory(trainingId)).get(TrainingDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training)
        // With the activity as owner, a re-created activity gets the last value again, which runs
        // showTraining once more.
        viewModel.training.observe(this) { resource ->
            when (resource) {
                is SuccessResource -> showTraining(resource.data as Training)
                is ErrorResource -> {
                    findViewById<View>(R.id.training_progress).visibility = View.GONE
                    findViewById<TextView>(R.id.training_content).setText(R.string.popup_text_network_error)
                }
            }
        }
    }

    private fun showTraining(training: Training) {
        findViewById<View>(R.id.training_progress).visibility = View.GONE
        findViewById<TextView>(R.id.training_title).text = training.name
        findViewById<TextView>(R.id.training_content).text = training.content
        findViewById<Button>(R.id.training_video_button).apply {
            visibility = if (training.hasVideo()) View.VISIBLE else View.GONE
            // The click listener is set even when the button is hidden; open ignores a null
            // videoUrl.
            setOnClickListener { open(training.videoUrl) }
        }
        val documents = findViewById<LinearLayout>(R.id.training_documents)
        // showTraining runs on every success update, so the old buttons are cleared first. Without
        // this, each update would add another set of document buttons.
        documents.removeAllViews()
        for (url in training.pdfUrls.filterNotNull()) {
            documents.addView(Button(this).apply {
                // The label is the URL's last path segment; for example, a path ending in
                // /files/guide.pdf gives guide.pdf. A URL with no path segment is shown in full.
                text = Uri.parse(url).lastPathSegment ?: url
                setOnClickListener { open(url) }
            })
        }
        findViewById<Button>(R.id.training_survey_button).apply {
            visibility = if (training.hasSurvey) View.VISIBLE else View.GONE
            setOnClickListener { takeSurvey(training) }
        }
        // The guard lives in the view model, not the activity, so a re-created activity that gets
        // the same training again does not call loadDetail once detailRepositoryHolder is set.
        if (viewModel.detailRepositoryHolder == null) viewModel.loadDetail()
    }

    private fun takeSurvey(training: Training) {
        // Throws if profileId, surveyId or surveyBlocks is null, or if the block list is empty.
        // Only the first block's id is passed.
        PerformanceSurveyActivity.start(this, training.profileId!!, training.surveyId!!, training.surveyBlocks!!.first().id,
            "training", 1, training.name)
    }

    private fun open(url: String?) {
        // A null url does nothing. If no app can handle ACTION_VIEW for the URL, startActivity
        // throws ActivityNotFoundException.
        if (url != null) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
