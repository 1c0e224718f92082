/*
 * Lets the user write a new idea for a room or edit an existing one, with an optional picture or
 * video. The companion functions put the starting data into intent extras, and lazy properties
 * read them back. onCreate connects the IdeaFormViewModel LiveData to the views, then either fills
 * the fields for editing or loads shared content on an IO coroutine. Picture or video choices
 * return through onActivityResult into tagData and videoUrlData, and submit outcomes arrive
 * through statusData. loadJob ties the shared-content coroutine to the activity and is cancelled
 * in onDestroy.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import app.util.MetadataFetcher
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import idea.IdeaFormViewModel
import idea.IdeaFormViewModel.SubmitState
import idea.IdeaFormViewModelFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlinx.android.synthetic.main.activity_submit_idea.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubmitIdeaActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts the activity with plain startActivity, so no result reaches the caller. The
         * shared image Uri is stored as a Parcelable and the shared text as a string, and either
         * may be null.
         */
        fun startFromShare(activity: AppCompatActivity, roomId: String, sharedDescription: String?, sharedImageUri: Uri?) {
            val intent = Intent(activity, SubmitIdeaActivity::class.java).apply {
                putExtra("room_id", roomId)
                putExtra("shared_text", sharedDescription)
                putExtra("shared_image_uri", sharedImageUri)
            }
            activity.startActivity(intent)
        }

        /**
         * Puts no room id in the intent. roomId is lazy and is read only on a new submit, so edit
         * mode never reaches its throw. Both the big image URL and the video URL are passed so
         * that populateEditFields can preview whichever one exists.
         */
        fun startForEdit(activity: AppCompatActivity, existingIdea: Idea, requestCode: Int) {
            val intent = Intent(activity, SubmitIdeaActivity::class.java).apply {
                putExtra("idea_id", existingIdea.id)
                putExtra("title", existingIdea.title)
                putExtra("content", existingIdea.content)
                putExtra("image_uri", existingIdea.image?.bigUrl)
                putExtra("video_uri", existingIdea.videoUrl)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Uses request code 1. The caller receives result code 99 only after a submit without a
         * video.
         */
        fun startFromFragment(fragment: Fragment, roomId: String) {
            val intent = Intent(fragment.activity, SubmitIdeaActivity::class.java)
            intent.putExtra("room_id", roomId)
            fragment.startActivityForResult(intent, 1)
        }
    }

    /**
     * ViewModelProviders keeps the same instance across configuration changes, so the submit state
     * and the chosen media survive rotation.
     */
    private val viewModel: IdeaFormViewModel by lazy { ViewModelProviders.of(this, IdeaFormViewModelFactory()).get(IdeaFormViewModel::class.java) }
    /**
     * The extras are read lazily because the intent is not yet available while the activity is
     * being constructed. roomId throws only when it is first read and no room id was given.
     */
    private val roomId: String by lazy { intent.getStringExtra("room_id") ?: throw RuntimeException("missing room id") }
    private val sharedText: String? by lazy { intent.getStringExtra("shared_text") }
    private val sharedImageUri: Uri? by lazy { intent.getParcelableExtra<Uri>("shared_image_uri") }
    private val ideaId: String? by lazy { intent.getStringExtra("idea_id") }
    private val title: String by lazy { intent.getStringExtra("title") ?: "" }
    private val content: String by lazy { intent.getStringExtra("content") ?: "" }
    private val imageUri: String? by lazy { intent.getStringExtra("image_uri") }
    private val videoUri: String? by lazy { intent.getStringExtra("video_uri") }
    /**
     * Edit mode depends only on whether idea_id is present, not on the title or content.
     */
    private val isEditing: Boolean by lazy { ideaId != null }

    /**
     * Reads the current field text on every access instead of caching it.
     */
    private val titleInput: String
        get() = title_input.text.toString()

    private val contentInput: String
        get() = content_input.text.toString()

    private val uploader = MetadataFetcher()

    /**
     * Parent job for the shared-content coroutine. Cancelling it in onDestroy cancels that
     * coroutine, and the switch to the main thread in submitSharedText is where a pending
     * cancellation stops the view updates.
     */
    private val loadJob = Job()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_submit_idea)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (isEditing)
            setTitle(R.string.edit_idea)
        else
            setTitle(R.string.new_idea)

        // Null states are ignored. A null tag path hides the preview, and a null video URL hides
        // the video label.
        viewModel.statusData.observe(this, Observer { state: SubmitState? -> state?.let { applyState(it) } })
        viewModel.tagData.observe(this, Observer { path: String? -> showImagePath(path) })
        viewModel.videoUrlData.observe(this, Observer { url: String? -> setVideoLabelVisible(url) })
        // The value is cast to Resource and then handled by subtype in handleConfigState.
        viewModel.repoLiveData.observe(this, Observer { it?.let { handleConfigState(it as Resource) } })

        setupClickListeners()
        // Edit mode skips shared content entirely, even if shared extras were present.
        if (isEditing)
            populateEditFields()
        else
            loadSharedContent()
    }

    private fun setupClickListeners() {
        post_button.setOnClickListener({
            submitForm()
        })

        post_picture_section.setOnClickListener({
            // Request code 1 here is the code that onActivityResult handles.
            ChoosePictureActivity.showVideoOptions(this, 1)
        })
    }

    /**
     * The view model calls report validation failures by throwing, and each one becomes a toast
     * here. ideaId!! holds because isEditing is true only when ideaId is non-null.
     */
    private fun submitForm() {
        try {
            if (isEditing) {
                viewModel.updateIdea(ideaId!!, titleInput, contentInput)
            } else {
                viewModel.submitIdea(roomId, titleInput, contentInput)
            }
        } catch (e: Validator.MissingTitleException) {
            Toast.makeText(this, R.string.new_idea_missing_title, Toast.LENGTH_LONG).show()
        } catch (e: Validator.ContentTooShortException) {
            Toast.makeText(this, R.string.new_idea_content_too_short, Toast.LENGTH_LONG).show()
        } catch (e: Validator.VideoTooLong) {
            Toast.makeText(this, R.string.new_idea_video_too_long, Toast.LENGTH_LONG).show()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful results are handled, so a cancelled picker leaves the current choice in
        // place.
        if (resultCode == RESULT_OK) {
            val path = data?.getStringExtra("picture_absolute_path")
            when (requestCode) {
                // A picture and a video exclude each other, so each branch clears the other. If
                // both extras come back, the video branch runs second and wins, leaving tagData
                // null.
                1 -> {
                    path?.let {
                        viewModel.tagData.value = path
                        viewModel.videoUrlData.value = null
                    }
                    data?.getStringExtra("video_absolute_path")?.let {
                        viewModel.videoUrlData.value = it
                        viewModel.tagData.value = null
                    }
                }
            }
        }
    }

    /**
     * The overlay is hidden on pause and shown again on resume only while a submit or the configuration
     * load is in progress.
     */
    override fun onPause() {
        super.onPause()
        setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.statusData.value == SubmitState.InProgress || viewModel.repoLiveData.value is Failure)
            setLoading(true)
    }

    override fun onDestroy() {
        loadJob.cancel()
        super.onDestroy()
    }

    private fun applyState(submitState: SubmitState) {
        when (submitState) {
            // Success does not hide the overlay, because the activity finishes instead. Error
            // hides it through showErrorToast.
            SubmitState.Idle -> setLoading(false)
            SubmitState.InProgress -> setLoading(true)
            SubmitState.Success -> onSubmitSuccess()
            SubmitState.Error -> showErrorToast()
        }
    }

    private fun populateEditFields() {
        title_input.setText(title)
        content_input.setText(content)

        // Both URLs load into the same placeholder. When both exist, the image request is made
        // last and replaces the video request on that target, so the image is shown.
        videoUri?.let {
            Glide.with(this).load(it).apply(RequestOptions()).into(post_picture_placeholder)
            post_picture_placeholder.visibility = View.VISIBLE
        }
        imageUri?.let {
            Glide.with(this).load(it).apply(RequestOptions()).into(post_picture_placeholder)
            post_picture_placeholder.visibility = View.VISIBLE
        }
    }

    private fun onSubmitSuccess() {
        // With a video, the activity finishes only after the user accepts the dialog, and no
        // result code is set. Otherwise result code 99 is set before finishing.
        if (viewModel.videoUrlData.value != null) {
            val dialog = MaterialDialog(this)
            dialog.message(R.string.idea_video_submit_message)
            dialog.positiveButton(R.string.accept, null, { finish() })
            dialog.show()
        } else {
            Toast.makeText(this, R.string.new_idea_submit_success, Toast.LENGTH_LONG).show()
            setResult(99)
            finish()
        }
    }

    private fun loadSharedContent() {
        // A new scope on the IO dispatcher, as a child of loadJob, so the file copying and network
        // calls run off the main thread.
        val ir = CoroutineScope(Dispatchers.IO + loadJob)
            ir.launch {
                // The shared image is copied first. A metadata image found later is passed to the
                // same tag data afterwards.
                sharedImageUri?.let { copySharedImage(it) }
                sharedText?.let { submitSharedText() }
            }
    }

    // Fills the form from the metadata of the shared text, then updates the views on the main thread
    private suspend fun submitSharedText() {
        // Returns early if no text was shared. It runs on the IO dispatcher from
        // loadSharedContent, so fetching the metadata and downloading the image block that thread
        // and not the UI.
        val sharedDescription = sharedText ?: return
        val metadata = uploader.fetchMetadata(sharedDescription)
        // A blank image URL skips the download. A failed download yields null, and no preview is
        // set.
        val imageSource = if (metadata.imageUrl.isNotBlank()) downloadImage(metadata.imageUrl) else null
        withContext(Dispatchers.Main) {
            title_input.setText(metadata.title)
            // With an empty description, the content is the shared text alone. Otherwise it is the
            // description, a blank line, then the shared text; for example, description "Nice" and
            // text "abc" give "Nice\n\nabc".
            if (metadata.description.length == 0)
                content_input.setText(sharedText)
            else
                content_input.setText("${metadata.description}\n\n$sharedDescription")
            // setValue is allowed here because this block runs on the main dispatcher.
            imageSource?.let { viewModel.tagData.setValue(it) } }
    }

    private fun showErrorToast() {
        setLoading(false)
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
    }

    private fun setLoading(isLoading: Boolean) {
        loading_screen.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun handleConfigState(configState: Resource) {
        if (configState is SuccessResource) {
            setLoading(false)
            val config = configState.data as IdeasConfiguration
            setImageSectionVisible(config.canUploadImage)
        } else if (configState is Failure) {
            // A Failure value shows the loading overlay, and onResume shows it again for the same
            // case.
            setLoading(true)
        } else if (configState is ErrorResource) {
            // Any error ends the activity after its toast. ConnectionException gets the network
            // message, and every other error gets the generic one.
            val error = configState.error
            when (error) {
                is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                else -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            }
            finish()
        }
    }

    /**
     * A null stream is skipped. IO and permission errors are printed and dropped, so the form
     * opens with no preview.
     */
    private fun copySharedImage(imageUri: Uri) {
        try {
            val input = contentResolver.openInputStream(imageUri)
            input?.let {
                cacheImageStream(input)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    private fun cacheImageStream(stream: InputStream) {
        // postValue is used because this runs on an IO thread, and LiveData.setValue throws when
        // called off the main thread.
        val cacheFile = File.createTempFile("temp", "jpg", cacheDir)
        copyStream(stream, cacheFile)
        viewModel.tagData.postValue(cacheFile.absolutePath)
    }

    /**
     * Any exception, such as a malformed URL or a failed connection, is printed and yields null. A
     * null content stream also yields null.
     */
    private fun downloadImage(imageUrl: String): String? {
        try {
            val bitmapStream = URL(imageUrl).content as InputStream?
            val cacheFile = File.createTempFile("temp", "jpg", cacheDir)
            bitmapStream?.let {
                copyStream(it, cacheFile)
                return cacheFile.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return null
    }

    private fun setImageSectionVisible(canUploadImage: Boolean) {
        pictureSectionGroup.visibility = if (canUploadImage) View.VISIBLE else View.GONE
    }

    private fun setVideoLabelVisible(url: String?) {
        video_label.visibility = if (url != null) View.VISIBLE else View.GONE
    }

    /**
     * A non-null path is turned into a file Uri for ImageView.setImageURI. A null path hides the
     * placeholder.
     */
    private fun showImagePath(path: String?) {
        if (path != null) {
            val imageFile = File(path)
            val imageUri = Uri.fromFile(imageFile)
            showPreviewImage(imageUri)
        } else {
            post_picture_placeholder.visibility = View.GONE
        }
    }

    private fun showPreviewImage(imageUri: Uri) {
        post_picture_placeholder.visibility = View.VISIBLE
        post_picture_placeholder.setImageURI(imageUri)
    }

    @Throws(IOException::class)
    private fun copyStream(input: InputStream, file: File) {
        // input.use closes the source and output.use closes the file, even when a read or write
        // throws. The IOException then reaches the caller.
        input.use {
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(4 * 1024)
                // read returns -1 at end of stream. Each chunk of up to 4096 bytes is written with
                // its actual length, so the last partial buffer is not padded; for example, 10000
                // bytes are written as 4096, 4096 and 1808.
                var read = input.read(buffer)
                while (read >= 0) {
                    output.write(buffer, 0, read)
                    read = input.read(buffer)
                }
                output.flush()
            }
        }
    }
}
