/*
 * Starts the group acknowledgement flow at the selector fragment. launch opens it with nothing
 * selected. launchWithProfile passes a one-profile "profiles" extra, which the base onCreate feeds
 * through canAddProfile as a preselection. Views looked up by id are memoized in viewCache.
 */
package com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import app.zendalor.Profile2

class CreateGroupAcknowledgementActivity : BaseGroupAcknowledgementActivity() {

    private val viewCache = LinkedHashMap<Int, View>()

    companion object Launcher {
        fun launch(activity: AppCompatActivity) {
            val intent = Intent(activity, CreateGroupAcknowledgementActivity::class.java)
            activity.startActivity(intent)
        }

        fun launchWithProfile(fragment: Fragment, profile: Profile2) {
            val intent = Intent(
                fragment.context,
                CreateGroupAcknowledgementActivity::class.java
            )

            intent.putExtra("profiles", arrayListOf(profile))
            fragment.startActivity(intent)
        }

    }

    /**
     * Uses add with no back stack entry, so Back on this first step leaves the activity.
     */
    override fun showInitialFragment() {
        supportFragmentManager.beginTransaction()
                .add(R.id.mainContainer, createFragment)
                .commit()
    }

    /**
     * The return inside getOrPut leaves the whole method, so a missing id yields null and is not
     * stored, and a later call searches again. A view that is found stays cached for the
     * activity's lifetime.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id) ?: return null
        }
    }

}
