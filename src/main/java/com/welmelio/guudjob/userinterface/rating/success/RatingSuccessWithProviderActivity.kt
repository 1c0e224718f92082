/*
 * Shows a success screen after a rating that also sends the user on to an external rating
 * provider. Two launchers, one from an activity and one from a fragment, put the points and the
 * provider object into the intent, and the provider is read back as a parcelable. onCreate fills
 * in the points, sets the title from the provider's message, hands the provider to
 * ProviderButtonView and binds close. Tapping the provider button opens its destination URL
 * through Navigator and closes the screen, while close only finishes.
 */
package com.welmelio.guudjob.userinterface.rating.success

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.ExternalRatingProvider
import app.util.Navigator
import intents.IntentHelper

class RatingSuccessWithProviderActivity : AppCompatActivity() {

    companion object Launcher {

        fun start(activity: AppCompatActivity, points: Int, provider: ExternalRatingProvider, requestCode: Int) {
            IntentHelper.startActivityForResult(activity, RatingSuccessWithProviderActivity::class.java, requestCode, arrayOf(
                "points" to points,
                "provider" to provider
            ))
        }

        fun startFromFragment(fragment: Fragment, points: Int, provider: ExternalRatingProvider, requestCode: Int) {
            // Without a context the let gives null, and that null intent goes to
            // startActivityForResult.
            fragment.startActivityForResult(fragment.context?.let {
                IntentHelper.createIntent(it, RatingSuccessWithProviderActivity::class.java, arrayOf(
                    "points" to points,
                    "provider" to provider
                ))
            }, requestCode)
        }
    }

    private val points: Int by lazy {
        intent.getIntExtra("points", 0)
    }

    /**
     * The !! makes the provider extra required. It is first read in setupTitle during onCreate, so
     * a missing extra throws there, before any button is bound.
     */
    private val provider: ExternalRatingProvider by lazy {
        intent.getParcelableExtra<ExternalRatingProvider>("provider")!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rating_success_with_provider)

        setupPoints()
        setupTitle()
        setupProviderButton()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        findViewById<TextView>(R.id.close).setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun setupTitle() {
        findViewById<TextView>(R.id.title).text = provider.message
    }

    private fun setupPoints() {
        // Same rule as the open-rating screen: 3 shows the plural text for 3, while 0 hides the
        // label with GONE.
        if (points > 0) {
            findViewById<TextView>(R.id.points).visibility = View.VISIBLE
            findViewById<TextView>(R.id.points).text = resources.getQuantityString(R.plurals.plus_points, points, points)
        } else {
            findViewById<TextView>(R.id.points).visibility = View.GONE
        }
    }

    private fun setupProviderButton() {
        findViewById<ProviderButtonView>(R.id.providerButton).apply {
            // The qualified this picks the activity's provider, because inside apply a bare
            // provider would mean the view's own property. Assigning it runs the view's setter,
            // which binds the icon and title.
            this.provider = this@RatingSuccessWithProviderActivity.provider
            // The listener is set on the custom view itself, not on its inner icon or title.
            setOnClickListener { onProviderClick(it) }
        }
    }

    private fun onProviderClick(view: View) {
        Navigator.openUrl(this, provider.destinationUrl)
        // The screen closes right after the URL is handed to Navigator.
        finish()
    }
}
