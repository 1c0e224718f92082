/*
 * Asks the user for a name, showing the business name passed in. A caller launches it for a
 * result. A blank entry shows an error on the input layout. A non-blank entry is returned as
 * `RESULT_OK` with a `"name"` extra, and the activity finishes. Button listeners are attached in
 * `onResume` and removed in `onPause`, so taps act only while the screen is resumed.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.welmelio.guudjob.R
import analytics.Analytics
import org.jetbrains.anko.internals.AnkoInternals

class RatedUserNameActivity : AppCompatActivity() {

    companion object {
        private const val BUSINESS_NAME = "businessName"

        /**
         * The caller receives the result in its `onActivityResult` with this `requestCode`.
         */
        fun start(
                activity: AppCompatActivity,
                requestCode: Int,
                businessName: String
        ) = AnkoInternals.internalStartActivityForResult(
                activity,
                RatedUserNameActivity::class.java,
                requestCode,
                arrayOf(BUSINESS_NAME to businessName)
        )
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val businessName by lazy {
        // Throws if the activity was started without `businessName`.
        intent.getStringExtra(BUSINESS_NAME)!!
    }

    private val manager = Analytics.getInstance()

    private fun showBusinessName() {
        val textView = findViewCached(R.id.businessNameText) as TextView
        textView.text = businessName
    }

    private fun submitName() {
        val input = findViewCached(R.id.nameInput) as TextInputEditText
        val name = input.text.toString()
        // `isBlank` treats whitespace-only input, such as "   ", as missing.
        if (name.isBlank()) {
            val layout = findViewCached(R.id.nameLayout) as TextInputLayout
            layout.error = getString(R.string.missing_field_error)
        } else {
            // Callers read the entered name back from the `"name"` key.
            setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("name", name)
            )
            finish()
        }
    }

    // Finds a view by id, keeping found views for later lookups.
    fun findViewCached(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                // Only found views are stored; misses are retried.
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rated_user_name)
        // `savedInstanceState` is non-null only on recreation, so a rotation does not track the
        // screen a second time.
        if (savedInstanceState == null) {
            manager.trackScreen()
        }

        showBusinessName()
    }

    /**
     * Listeners are dropped here and reattached in `onResume`, so no submit or back happens while
     * paused.
     */
    override fun onPause() {
        super.onPause()

        (findViewCached(R.id.backButton) as ImageView)
                .setOnClickListener(null)
        (findViewCached(R.id.submitButton) as AppCompatButton)
                .setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()

        (findViewCached(R.id.backButton) as ImageView)
                .setOnClickListener { onBackPressed() }
        (findViewCached(R.id.submitButton) as AppCompatButton)
                .setOnClickListener { submitName() }
    }
}
