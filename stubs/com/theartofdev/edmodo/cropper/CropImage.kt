// Replacement for the unserved Android-Image-Cropper library: only the members this app calls.
// It has no cropping screen: the "crop" keeps the whole picture and returns a copy of it.
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File

object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    internal const val EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    internal const val EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI"
    internal const val EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR"

    fun activity(uri: Uri) = ActivityBuilder(uri)

    /**
     * Reads the result that CropImageActivity sent back.
     */
    fun getActivityResult(data: Intent?): ActivityResult = ActivityResult(
        data?.getParcelableExtra(EXTRA_RESULT_URI),
        data?.getSerializableExtra(EXTRA_ERROR) as Exception?
    )

    class ActivityBuilder(private val source: Uri) {
        fun start(activity: Activity) {
            val intent = Intent(activity, CropImageActivity::class.java).putExtra(EXTRA_SOURCE, source)
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE)
        }
    }

    class ActivityResult(val uri: Uri?, val error: Exception?)
}

/**
 * Copies the source picture to a new file in the app's cache and returns that file's Uri, or
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error when the copy fails.
 */
class CropImageActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val source = intent.getParcelableExtra<Uri>(CropImage.EXTRA_SOURCE) ?: throw IllegalStateException("no source picture")
            val dir = File(cacheDir, "cropped").apply { mkdirs() }
            val output = File.createTempFile("cropped", ".jpg", dir)
            contentResolver.openInputStream(source).use { input ->
                input ?: throw IllegalStateException("cannot read $source")
                output.outputStream().use { input.copyTo(it) }
            }
            setResult(RESULT_OK, Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(output)))
        } catch (e: Exception) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent().putExtra(CropImage.EXTRA_ERROR, e))
        }
        finish()
    }
}
