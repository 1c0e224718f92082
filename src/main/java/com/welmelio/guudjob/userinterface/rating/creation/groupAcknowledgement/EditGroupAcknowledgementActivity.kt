/*
 * Opens an existing group acknowledgement for editing, starting at the details fragment. The
 * launcher copies the acknowledgement's id, comment, reason id, group name, privacy flag and
 * profiles into extras. The base onCreate loads these into the view model. Because editRatingId is
 * set, navigateHomeIfNoEdit only finishes this activity.
 */
package com.welmelio.guudjob.userinterface.rating.creation.groupAcknowledgement

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GroupAcknowledgement

class EditGroupAcknowledgementActivity : BaseGroupAcknowledgementActivity() {

    private val viewCache = LinkedHashMap<Int, View>()

    companion object Launcher {
        fun launch(activity: Activity, acknowledgement: GroupAcknowledgement) {

            val intent = Intent(activity, EditGroupAcknowledgementActivity::class.java).apply {
                putExtra("editRatingId", acknowledgement.id)
                putExtra("comment", acknowledgement.comment)
                putExtra("reasonId", acknowledgement.reason!!.id)
                putExtra("name", acknowledgement.groupName)
                putExtra("isPrivate", acknowledgement.isPrivate)
                // Wrapped in an ArrayList because the base reads this extra back as
                // ArrayList<Profile2>.
                putExtra("profiles", ArrayList(acknowledgement.simpleProfiles()))
            }

            activity.startActivity(intent)
        }
    }

    /**
     * Added without a back stack entry, so Back from the details step closes the editor.
     */
    override fun showInitialFragment() {
        supportFragmentManager.beginTransaction()
                .add(R.id.mainContainer, editFragment)
                .commit()
    }

    /**
     * A missing id returns null without being cached. Found views are kept for the activity's
     * lifetime.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id) ?: return null
        }
    }

}
