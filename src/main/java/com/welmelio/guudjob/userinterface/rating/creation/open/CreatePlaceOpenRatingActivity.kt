/*
 * Open-rating screen for a place. It is launched only for a result from a fragment, with the
 * `Place` sent as a parcelable extra. That place is read lazily, and its name and the place itself
 * feed the base class's hooks.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.welmelio.guudjob.android.models.Place
import org.jetbrains.anko.internals.AnkoInternals
import app.profile.PlaceRatingRequest

class CreatePlaceOpenRatingActivity : CreateOpenRatingActivity() {


    companion object {
        private const val PLACE = "place"

        /**
         * If the fragment has a context, the result returns to it with `requestCode`.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, place: Place) =
                fragment.startActivityForResult(
                        fragment.context?.let {
                            AnkoInternals.createIntent(
                                    it,
                                    CreatePlaceOpenRatingActivity::class.java,
                                    arrayOf(PLACE to place))
                        }, requestCode
                )
    }

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private val place by lazy {
        // Throws if the activity was started without the place extra.
        intent.getParcelableExtra<Place>(PLACE)!!
    }

    /**
     * Places have no sponsor, so this hook always answers null.
     */
    override fun provideSponsor() = null

    override fun provideRatedUserName() = place.name

    override fun provideViewModel() = ViewModelProviders.of(this).get(PlaceRatingRequest::class.java).apply {
        // The qualified `this` is needed because inside `apply` a plain `place` would resolve to
        // the view model's own property.
        this.place = this@CreatePlaceOpenRatingActivity.place
    }

    // Finds a view by id, keeping found views for later lookups.
    public override fun findChildView(@IdRes id: Int): View? {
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
}
