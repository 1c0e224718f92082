/*
 * launch carries the recognition id and its current comment as extras. The screen shows the
 * comment in a text field, and each save click sends the trimmed text with that id. Success closes
 * the screen; every failure shows a long toast and leaves it open, the network failure with its
 * own message.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

/** Edits the comment of a recognition one gave; saving sends it and closes the screen. */
class EditAcknowledgementActivity : AppCompatActivity() {

    companion object {
        fun launch(activity: Activity, acknowledgement: Acknowledgement) =
            activity.startActivity(Intent(activity, EditAcknowledgementActivity::class.java)
                .putExtra("ackId", acknowledgement.id)
                .putExtra("comment", acknowledgement.comment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_acknowledgement)
        val comment = findViewById<EditText>(R.id.editAckComment)
        // Only on first creation, so a recreated screen keeps the text the EditText restored
        // instead of resetting it to the old comment.
        if (savedInstanceState == null) comment.setText(intent.getStringExtra("comment"))
        findViewById<android.view.View>(R.id.editAckSave).setOnClickListener {
            // The text is read at click time; the !! throws if the id extra is missing.
            RestServices.getInstance().editAcknowledgement(intent.getStringExtra("ackId")!!, comment.text.toString().trim(), object : ISuccessInterface {
                override fun onSuccess() = finish()
                override fun onAccessThroughMapalError() = fail()
                override fun onAuthenticationFailure() = fail()
                override fun onForbiddenFailure() = fail()
                override fun onNetworkFailure() = fail(R.string.popup_text_network_error)
                // Like the other account and permission cases, this one only shows the generic
                // error; its arguments are not used.
                override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) = fail()
                override fun onUnknownFailure(e: Exception?) = fail()
                override fun onUserBanned() = fail()
                override fun onUserBlocked() = fail()
                override fun onUserNoLongerExists() = fail()
            })
        }
    }

    private fun fail(message: Int = R.string.popup_text_generic_error) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
