/*
 * Lets the user choose a new profile picture and upload it, with the screen's state kept in the
 * pictureState of ProfilePictureViewModel. The choose button opens ChoosePictureActivity; the path
 * it returns is put into the current state, and the observer shows the preview. Accept calls
 * uploadPicture, and each status the view model posts goes through showState. It shows the
 * progress view while sending, a toast on failure, the sign-in handling on an authentication
 * failure, and sets RESULT_OK and finishes on success.
 */
package com.welmelio.guudjob.userinterface.user.edit.picture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.profile.ProfilePictureViewModel
import app.util.Navigator
import com.facebook.drawee.view.SimpleDraweeView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.edit.EditFormActivity
import com.welmelio.guudjob.userinterface.activities.ChoosePictureActivity
import state.LoadingStatus
import java.io.File

/**
 * Picks a new profile picture (camera or gallery, cropped by ChoosePictureActivity) and uploads it.
 */
class EditPictureActivity : EditFormActivity() {

    /**
     * Obtained lazily, once the activity exists; the view model outlives a configuration change,
     * so a running upload's state is kept.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(ProfilePictureViewModel::class.java) }

    private fun showState(status: LoadingStatus, path: String?, errorText: Int?) {
        // Makes onPrepareOptionsMenu read sendStatus again, so the accept item hides while SENDING
        // and comes back afterwards.
        invalidateOptionsMenu()
        findViewById<View>(R.id.editPictureProgressView).visibility =
            if (status == LoadingStatus.SENDING) View.VISIBLE else View.GONE
        // A state with no path leaves the preview as it was.
        path?.let { findViewById<SimpleDraweeView>(R.id.editPicturePreview).setImageURI(Uri.fromFile(File(it)), null) }
        when (status) {
            LoadingStatus.SEND_SUCCESS -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            LoadingStatus.LOAD_FAILURE, LoadingStatus.SEND_FAILURE ->
                Toast.makeText(this, errorText ?: R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
            LoadingStatus.LOAD_CONNECTION_FAILURE, LoadingStatus.SEND_CONNECTION_FAILURE ->
                Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
            LoadingStatus.AUTHENTICATION_FAILURE -> Navigator.handleAuthenticationFailure(this)
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_picture)
        setSupportActionBar(findViewById(R.id.editPictureToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<View>(R.id.editPictureChooseButton).setOnClickListener {
            ChoosePictureActivity.showImageOptions(this, CHOOSE_PICTURE_REQUEST_CODE)
        }
        // A null state is ignored.
        viewModel.pictureState.observe(this) { state ->
            state?.let { showState(it.status, it.value as String?, it.errorText) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHOOSE_PICTURE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // When pictureState has no value yet, withValue is not called and the state is set to
            // null, which the observer ignores.
            data?.getStringExtra("picture_absolute_path")?.let { path ->
                viewModel.pictureState.value = viewModel.pictureState.value?.withValue(path)
            }
        }
    }

    /**
     * Read by EditFormActivity to hide the accept item; it is null before any state exists, which
     * keeps the item visible.
     */
    override val sendStatus get() = viewModel.pictureState.value?.status

    override fun onAccept() {
        viewModel.uploadPicture()
    }

    companion object {
        private const val CHOOSE_PICTURE_REQUEST_CODE = 1

        fun start(activity: AppCompatActivity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, EditPictureActivity::class.java), requestCode)
        }
    }
}
