/*
 * launch passes the profile id as an extra, and onCreate hands it to a
 * CreateAcknowledgementFragment placed in the container under the "fragment" tag.
 */
package com.welmelio.guudjob.userinterface.rating.creation.acknowledgement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welmelio.guudjob.R

/** Hosts the recognition form for one profile and closes when the form is done. */
class CreateAcknowledgementActivity : AppCompatActivity() {

    companion object {
        fun launch(activity: Activity, profileId: String) =
            activity.startActivity(Intent(activity, CreateAcknowledgementActivity::class.java).putExtra("profileId", profileId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_acknowledgement)
        // On recreation the manager restores the form under that tag, so a new one is added only
        // when none is found; the !! below throws if the extra is missing.
        if (supportFragmentManager.findFragmentByTag("fragment") == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.createAcknowledgementContainer, CreateAcknowledgementFragment.newInstance(intent.getStringExtra("profileId")!!), "fragment")
                .commit()
        }
    }
}
