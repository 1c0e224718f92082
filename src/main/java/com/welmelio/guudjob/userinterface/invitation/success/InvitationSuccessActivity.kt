/*
 * Shows a confirmation screen after an invitation, built from a point count and a name read from
 * the launching intent's extras. Callers start it through the companion helpers, which store both
 * values under the keys "points" and "name". onCreate inflates the layout, then setupViews fills
 * the points line, the message and the close button in that order. Every view lookup goes through
 * findCachedView, which keeps found views in the views map.
 */
package com.welmelio.guudjob.userinterface.invitation.success

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import org.jetbrains.anko.internals.AnkoInternals

class InvitationSuccessActivity : AppCompatActivity() {

    /**
     * Cache for findCachedView, keyed by view id; only non-null lookups are stored in it.
     */
    val views: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Read lazily on first use in onCreate; a missing extra yields 0, which hides the points line.
     */
    private val points by lazy {
        intent.getIntExtra("points", 0)
    }

    private val name by lazy {
        intent.getStringExtra("name")
    }

    companion object {

        /**
         * Starts the screen for a result from an activity; results is passed as the request code.
         */
        fun start(activity: AppCompatActivity, results: Int, points: Int, name: String) {
            AnkoInternals.internalStartActivityForResult(
                activity,
                InvitationSuccessActivity::class.java,
                results,
                arrayOf("points" to points, "name" to name)
            )
        }

        fun startForResult(fragment: Fragment, requestCode: Int, points: Int, name: String) {
            // The intent is built only when the fragment is attached to a context.
            val intent: Intent? = fragment.context?.let {
                AnkoInternals.createIntent(
                    it,
                    InvitationSuccessActivity::class.java,
                    arrayOf("points" to points, "name" to name)
                )
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation_success)
        setupViews()
    }

    private fun setupViews() {
        updatePointsView()
        bindMessage()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        (findCachedView(ResourceIds.closeButton) as AppCompatButton).setOnClickListener {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun bindMessage() {
        (findCachedView(ResourceIds.messageText) as TextView).text =
            getString(R.string.invitation_success_message_template, name)
    }

    private fun updatePointsView() {
        // Zero points hides the line; 5 points shows the plural string for quantity 5 with 5
        // filled in.
        if (points == 0) {
            (findCachedView(ResourceIds.pointsText) as TextView).visibility = View.GONE
        } else {
            (findCachedView(ResourceIds.pointsText) as TextView).visibility = View.VISIBLE
            (findCachedView(ResourceIds.pointsText) as TextView).text =
                resources.getQuantityString(R.plurals.plus_points, points, points)
        }
    }

    /** Returns the view with the given id, caching it for later lookups. */
    fun findCachedView(id: Int): View? {
        var view = views[id]
        // On a miss findViewById is called, and a null result is not stored, so the next call
        // looks the id up again.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                views[id] = view
            }
        }
        return view
    }
}
