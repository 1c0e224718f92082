/*
 * Hosts the fragment where a profile is rated. `start` puts a profile id and a rating ordinal into
 * the intent. `onCreate` sets the layout and toolbar, then adds the fragment under a tag unless
 * one is already there. The activity is the fragment's `listener2` only between `onResume` and
 * `onPause`, and it finishes when `onDismiss` is called. Views are found through a per-activity
 * cache.
 */
package com.welmelio.guudjob.userinterface.rating.creation.internal

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.welmelio.guudjob.R
import app.util.JobTypeMapper
import org.jetbrains.anko.internals.AnkoInternals
import rating.creation.CreateInternalRatingFragment

class CreateInternalRatingActivity : AppCompatActivity(),
        CreateInternalRatingFragment.Listener {

    companion object {
        private const val PROFILE_ID = "profileId"
        private const val SELECTED_RATING = "selectedRating"
        private const val FRAGMENT_TAG = "fragment"

        /**
         * `selectedRating` defaults to 0, the same default `showRatingFragment` uses when the
         * extra is absent.
         */
        fun start(
                activity: Activity,
                profileId: String,
                selectedRating: Int = 0
        ) = AnkoInternals.internalStartActivity(
                activity,
                CreateInternalRatingActivity::class.java,
                arrayOf(PROFILE_ID to profileId, SELECTED_RATING to selectedRating)
        )
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Looked up by tag on every read instead of kept in a field, so it also finds a fragment the
     * fragment manager restored after recreation. It is null before the first commit.
     */
    private val ratingFragment: CreateInternalRatingFragment?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as CreateInternalRatingFragment?

    private fun setupToolbar() {
        val toolbar = findViewCached(R.id.toolbar)

        // If the toolbar view is not found, `findViewCached` returns null and this cast throws.
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showRatingFragment() {
        // After recreation the tagged fragment already exists, so skipping the replace keeps that
        // instance and its state.
        if (ratingFragment == null) {
            // Throws if the activity was started without a profile id.
            val profileId = intent.getStringExtra(PROFILE_ID)!!
            val rating = intent.getIntExtra(SELECTED_RATING, 0)
            val selectedRate = JobTypeMapper.fromOrdinal(rating)
            val fragment = CreateInternalRatingFragment.factory
                    .newInstance(profileId, selectedRate)

            // The fragment is added with `FRAGMENT_TAG` so that `ratingFragment` and the listener
            // wiring can find it.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.createInternalRatingFragmentContainer, fragment, FRAGMENT_TAG)
                    .commit()
        }
    }

    // Finds a view by id, keeping found views for later lookups.
    fun findViewCached(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // A null result is not stored, so an id that is missing is searched for again on the
            // next call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_create_internal_rating)
        setupToolbar()
        showRatingFragment()
    }

    override fun onPause() {
        super.onPause()
        // Cleared here and set again in `onResume`, so this activity is the listener only while it
        // is resumed.
        ratingFragment?.listener2 = null
    }

    override fun onResume() {
        super.onResume()
        ratingFragment?.listener2 = this
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * When the fragment reports it is done, this screen closes.
     */
    override fun onDismiss() {
        finish()
    }
}
