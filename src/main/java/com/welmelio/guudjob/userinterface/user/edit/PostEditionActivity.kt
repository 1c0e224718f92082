package com.welmelio.guudjob.userinterface.user.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

/**
 * Shown after a save that changed the job: the profile now stands under its new job; from here the
 * user goes on to the profile.
 */
class PostEditionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_edition)
        findViewById<View>(R.id.postEditionProfileButton).setOnClickListener {
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(UserDetailActivity.currentUserIntent(this))
                .startActivities()
            finish()
        }
    }

    companion object {
        private const val EXTRA_PROFILE_ID = "profileId"

        fun start(activity: Activity, profileId: String) {
            activity.startActivity(Intent(activity, PostEditionActivity::class.java).putExtra(EXTRA_PROFILE_ID, profileId))
        }
    }
}
