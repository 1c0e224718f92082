// Replacement for the unserved EasyImage library: only the members this app calls.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

enum class ChooserType { CAMERA_AND_GALLERY }

enum class MediaSource { GALLERY, CAMERA_IMAGE, CAMERA_VIDEO }

class MediaFile(val uri: Uri, val file: File)

/**
 * What the app hears once a pick started here comes back.
 */
abstract class DefaultCallback {
    abstract fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)

    open fun onImagePickerError(error: Throwable, source: MediaSource) {}

    open fun onCanceled(source: MediaSource) {}
}

/**
 * Takes a picture or a video with the camera app, or picks a picture with the system picker
 * (ACTION_GET_CONTENT). Every result is a file in the app's cache: the camera writes it there
 * through a FileProvider, a picked picture is copied there.
 */
class EasyImage private constructor(private val context: Context, val chooserType: ChooserType) {

    class Builder(private val context: Context) {
        private var chooserType = ChooserType.CAMERA_AND_GALLERY

        fun setChooserType(chooserType: ChooserType) = apply { this.chooserType = chooserType }

        fun build() = EasyImage(context, chooserType)
    }

    // The camera's output file is kept in preferences: the camera app may outlive this activity.
    private val preferences = context.getSharedPreferences("easyimage", Context.MODE_PRIVATE)

    fun openCameraForImage(activity: Activity) =
        startCamera(activity, MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_CAMERA_IMAGE)

    fun openCameraForVideo(activity: Activity) =
        startCamera(activity, MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_CAMERA_VIDEO)

    fun openGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(intent, REQUEST_GALLERY)
    }

    /**
     * Results of other requests are left alone.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, callbacks: DefaultCallback) {
        val source = when (requestCode) {
            REQUEST_GALLERY -> MediaSource.GALLERY
            REQUEST_CAMERA_IMAGE -> MediaSource.CAMERA_IMAGE
            REQUEST_CAMERA_VIDEO -> MediaSource.CAMERA_VIDEO
            else -> return
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source)
            return
        }
        try {
            val file = if (source == MediaSource.GALLERY) {
                copyToCache(activity, data?.data ?: throw IllegalStateException("no picture picked"))
            } else {
                File(preferences.getString(KEY_CAMERA_FILE, null) ?: throw IllegalStateException("no camera file"))
            }
            callbacks.onMediaFilesPicked(arrayOf(MediaFile(Uri.fromFile(file), file)), source)
        } catch (e: Exception) {
            callbacks.onImagePickerError(e, source)
        }
    }

    private fun startCamera(activity: Activity, action: String, extension: String, requestCode: Int) {
        val file = newCacheFile(activity, extension)
        preferences.edit().putString(KEY_CAMERA_FILE, file.absolutePath).apply()
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".easyphotopicker.fileprovider", file)
        val intent = Intent(action)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }

    private fun copyToCache(context: Context, uri: Uri): File {
        val file = newCacheFile(context, ".jpg")
        context.contentResolver.openInputStream(uri).use { input ->
            input ?: throw IllegalStateException("cannot read $uri")
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    private fun newCacheFile(context: Context, extension: String): File {
        val dir = File(context.cacheDir, "EasyImage").apply { mkdirs() }
        return File.createTempFile("media_", extension, dir)
    }

    private companion object {
        const val REQUEST_GALLERY = 7451
        const val REQUEST_CAMERA_IMAGE = 7452
        const val REQUEST_CAMERA_VIDEO = 7453
        const val KEY_CAMERA_FILE = "camera_file"
    }
}
