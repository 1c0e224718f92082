/*
 * Runs a screen-less media picking flow and hands a file path back to the activity that launched
 * it for result. onCreate shows a progress overlay and requests camera and media permissions. Once
 * they are granted, the integer option from the launch intent selects camera image, gallery image,
 * camera video or the system video picker. Image results pass through the cropper, request code
 * 203, before the cropped path is returned under "picture_absolute_path". Video results are
 * returned directly under "video_absolute_path". The caller reads either one in onActivityResult
 * with the request code it gave to launch.
 */
package com.welmelio.guudjob.userinterface.activities

import com.afollestad.materialdialogs.MaterialDialog
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.extensions.observeWith
import app.resources2.ResourceIds
import app.util.ErrorReporter
import app.util.UriPathResolver
import com.welmelio.guudjob.R
import com.theartofdev.edmodo.cropper.CropImage
import com.afollestad.materialdialogs.list.listItems
import pl.aprilapps.easyphotopicker.ChooserType
import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource
import permission.PermissionRequest
import java.io.File
import java.net.URI

class ChoosePictureActivity : AppCompatActivity() {

    /**
     * Missing extra defaults to 1. Options 1 and 2 go to the cropper, 3 goes to
     * picker.openCameraForVideo, and 4 goes to the system video picker.
     */
    private val option by lazy {
        intent.getIntExtra("extra_option", 1)
    }

    /**
     * Read by the picker callback to decide whether a picked file is cropped as an image or
     * returned as a video.
     */
    private val isCameraOrGallery by lazy {
        option == 1 || option == 2
    }

    /**
     * Results come back through onActivityResult, where handleActivityResult passes the ones this
     * picker recognises to callback.
     */
    private val picker by lazy {
        EasyImage.Builder(this)
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()
    }

    private val logTag by lazy { javaClass.simpleName }

    /**
     * From API 33 (TIRAMISU) on, the granular READ_MEDIA_IMAGES and READ_MEDIA_VIDEO permissions
     * are asked for, and READ_EXTERNAL_STORAGE below that. CAMERA is requested for every option,
     * gallery ones included.
     */
    private val permissions by lazy {
        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // getString needs a context, which holds here because this lazy is first read from
        // checkPermissions during onCreate.
        val explanationResId = getString(R.string.explanation_pictures_permission)

        PermissionRequest(requiredPermissions, explanationResId)
    }

    private val callback by lazy {
        object : DefaultCallback() {
            override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                // Only the first picked file is used.
                val capturedImage = imageFiles.first().file

                // Options 1 and 2 are sent to the cropper. Option 3, camera video, returns the
                // file path as is. Option 4 never reaches this callback.
                if (isCameraOrGallery) {
                    startCrop(capturedImage)
                } else {
                    val returnIntent = Intent().apply {
                        putExtra("video_absolute_path", capturedImage.absolutePath)
                    }
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            }

            override fun onImagePickerError(error: Throwable, source: MediaSource) {
                super.onImagePickerError(error, source)
                // reportError logs the error, shows a toast and finishes.
                reportError(error)
            }

            override fun onCanceled(source: MediaSource) {
                super.onCanceled(source)
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress)
        // The overlay stays visible while the permission dialog, picker or cropper is in front,
        // and onPause hides it again.
        findViewById<FrameLayout>(ResourceIds.progressContainer).visibility = View.VISIBLE

        checkPermissions()
    }

    private fun checkPermissions() {
        // A null result is skipped, and results other than GRANTED, DENIED or CANCELLED fall into
        // the empty else branch.
        permissions.getResult().observeWith(this) { result ->
            result ?: return@observeWith

            when (result) {
                PermissionRequest.PermissionResult.GRANTED -> pickByOption()
                PermissionRequest.PermissionResult.DENIED, PermissionRequest.PermissionResult.CANCELLED -> {
                    showPermissionDenied()
                    finish()
                }
                else -> {}
            }
        }

        // The request is bound to this activity before it runs. The system's answer comes back
        // through onRequestPermissionsResult, which forwards it to the same PermissionRequest.
        permissions.setActivity(this)
        permissions.request()
    }

    private fun showPermissionDenied() {
        Toast.makeText(this, R.string.edit_user_permission_error, Toast.LENGTH_LONG).show()
    }

    private fun pickByOption() {
        // An option outside 1–4 starts nothing, so the activity stays open.
        when (option) {
            1 -> picker.openCameraForImage(this)
            2 -> picker.openGallery(this)
            3 -> picker.openCameraForVideo(this)
            4 -> launchVideoPicker()
        }
    }

    private fun launchVideoPicker() {
        val pickVideoIntent = Intent(Intent.ACTION_PICK).apply {
            type = "video/*"
        }
        // Request code 1 is the value onActivityResult matches to recognise this video pick.
        startActivityForResult(pickVideoIntent, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        this.permissions.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The picker sees every result first. The when below then handles the cropper's 203 and
        // this activity's own video pick on code 1.
        picker.handleActivityResult(requestCode, resultCode, intent, this, callback)

        when {
            requestCode == 203 -> handleCropResult(resultCode, intent)
            // The data Uri is resolved to a filesystem path by UriPathResolver before it is
            // returned.
            requestCode == 1 && resultCode == Activity.RESULT_OK && intent?.data != null -> {
                val uri = intent.data ?: return

                val filePath = UriPathResolver().getPathFromUri(this, uri)

                val returnIntent = Intent().apply {
                    putExtra("video_absolute_path", filePath)
                }

                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    private fun handleCropResult(resultCode: Int, intent: Intent?) {
        // A null intent ends the flow without setting a result.
        if (intent == null) {
            finish()
            return
        }

        val result = CropImage.getActivityResult(intent)

        // 204: the cropper reported an error
        if (resultCode == 204) {
            reportError(result.error)
            return
        }

        result.uri.let {
            // File(URI) accepts only a "file" scheme URI, so the cropper's output Uri must point
            // to a local file.
            returnPicture(File(URI(it.toString())))
        }
    }

    private fun startCrop(imageFile: File) {
        // The cropper's result arrives in onActivityResult with request code 203, which is routed
        // to handleCropResult.
        CropImage.activity(Uri.fromFile(imageFile)).start(this)
    }

    private fun returnPicture(imageFile: File) {
        val returnIntent = Intent().apply {
            putExtra("picture_absolute_path", imageFile.absolutePath)
        }

        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    private fun reportError(error: Throwable?) {
        // A null error still shows the toast and finishes; only the logging is skipped.
        error?.let { ErrorReporter.logError(logTag, it) }

        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()

        finish()
    }

    override fun onPause() {
        super.onPause()
        findViewById<FrameLayout>(ResourceIds.progressContainer).visibility = View.GONE
    }

    companion object {

        /**
         * Option 1 takes a camera image, 2 picks from the gallery, 3 records camera video and 4
         * opens the system video picker. The caller gets requestCode back in onActivityResult.
         */
        fun launch(activity: AppCompatActivity, option: Int, requestCode: Int) {
            Intent(activity, ChoosePictureActivity::class.java).apply {
                putExtra("extra_option", option)
            }.also { intent ->
                activity.startActivityForResult(intent, requestCode)
            }
        }

        fun showImageOptions(activity: AppCompatActivity, requestCode: Int) {
            val optionsDialog = MaterialDialog(activity).apply {
                // Index 0 maps to gallery (option 2) and index 1 to camera (option 1), so the
                // entries of R.array.imageOptions must be ordered to match.
                listItems(R.array.imageOptions) { _, index, _ ->
                    when (index) {
                        0 -> launch(activity, 2, requestCode)
                        1 -> launch(activity, 1, requestCode)
                    }
                }
            }

            optionsDialog.show()
        }

        fun showVideoOptions(activity: AppCompatActivity, requestCode: Int) {
            val optionsDialog = MaterialDialog(activity).apply {
                // The indices map, in order, to gallery, camera image, system video picker and
                // camera video. R.array.imageVideoOptions must list its entries in that order.
                listItems(R.array.imageVideoOptions) { _, index, _ ->
                    when (index) {
                        0 -> launch(activity, 2, requestCode)
                        1 -> launch(activity, 1, requestCode)
                        2 -> launch(activity, 4, requestCode)
                        3 -> launch(activity, 3, requestCode)
                    }
                }
            }

            optionsDialog.show()
        }
    }
}
