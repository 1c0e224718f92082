/*
 * Shows a success screen after an open rating, with the points earned and a message naming the
 * rated user. The launcher passes the points and name as extras, and lazy properties read them
 * back: points default to 0 and the name may be null. onCreate sets the points, the message and
 * the close button in that order. Close only finishes.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.welmelio.guudjob.R
import intents.IntentHelper

class OpenRatingSuccessActivity : AppCompatActivity() {

    companion object Launcher {

        fun start(activity: AppCompatActivity, points: Int, ratedUserName: String, requestCode: Int) {
            IntentHelper.startActivityForResult(activity, OpenRatingSuccessActivity::class.java, requestCode, arrayOf(
                "points" to points,
                "ratedUserName" to ratedUserName
            ))
        }
    }

    private val points: Int by lazy {
        // A missing extra gives 0, which hides the points label.
        intent.getIntExtra("points", 0)
    }

    private val ratedUserName: String? by lazy {
        intent.getStringExtra("ratedUserName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_rating_success)

        setupPoints()
        setupMessage()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        findViewById<AppCompatButton>(R.id.close)
                .setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun setupMessage() {
        findViewById<TextView>(R.id.message)
                .text = getString(R.string.open_rating_success_message_template, ratedUserName)
    }

    private fun setupPoints() {
        // Example: 5 shows the label with the plural text for 5 filled with 5, while 0 or a
        // negative value hides it with GONE so it takes no space.
        if (points > 0) {
            findViewById<TextView>(R.id.points).visibility = View.VISIBLE
            findViewById<TextView>(R.id.points).text = resources.getQuantityString(R.plurals.plus_points, points, points)
        } else {
            findViewById<TextView>(R.id.points).visibility = View.GONE
        }
    }
}
