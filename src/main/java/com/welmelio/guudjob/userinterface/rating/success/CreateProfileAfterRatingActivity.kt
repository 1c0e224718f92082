/*
 * Shows a screen after a rating that invites the user to fill in their profile. Two launchers
 * start it for result, one from an activity and one from a fragment, both with no extras. onCreate
 * logs the shown event only on a fresh start and binds the edit and skip buttons. Edit logs a
 * click, opens the edit-user screen and closes this one, while skip only closes.
 */
package com.welmelio.guudjob.userinterface.rating.success

import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import intents.IntentHelper

class CreateProfileAfterRatingActivity : AppCompatActivity() {

    companion object Launcher {

        fun startFromActivity(activity: AppCompatActivity, requestCode: Int) {
            IntentHelper.startActivityForResult(activity, CreateProfileAfterRatingActivity::class.java, requestCode, emptyArray())
        }

        fun startFromFragment(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(fragment.context?.let {
                IntentHelper.createIntent(it, CreateProfileAfterRatingActivity::class.java, emptyArray())
            }, requestCode)
        }
    }

    private val session = Analytics.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_profile_after_rating)
        // savedInstanceState is non-null when the activity is recreated, for example after
        // rotation, so this check keeps the shown event from being counted twice.
        if (savedInstanceState == null) session.trackCreateProfileAfterRatingShown()

        findViewById<AppCompatButton>(R.id.edit_profile).setOnClickListener { onEditProfileClick(it) }
        findViewById<TextView>(R.id.skip).setOnClickListener { onSkipClick(it) }
    }

    private fun onEditProfileClick(view: View?) {
        session.trackEditProfileClicked()
        // finish follows the start, so going back from the edit screen does not return here.
        EditUserActivity.startFromActivity(this)
        finish()
    }

    private fun onSkipClick(view: View?) {
        finish()
    }
}
