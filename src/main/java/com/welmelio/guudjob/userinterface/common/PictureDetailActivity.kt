/*
 * Shows an image full screen. When started through start, it animates the image out of the tapped
 * view with a shared-element transition. The source view and the picture built here are matched by
 * TRANSITION_NAME. Closing with supportFinishAfterTransition lets the picture return into that
 * view.
 */
package com.welmelio.guudjob.userinterface.common

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A picture on its own, full screen; a tap closes it. Opened from an avatar, it grows out of it.
 */
class PictureDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = SimpleDraweeView(this)
        // Must be the same name that start passes to makeSceneTransitionAnimation, or the
        // transition has no matching target.
        picture.transitionName = TRANSITION_NAME
        picture.setImageURI(intent.getStringExtra(EXTRA_IMAGE_URL))
        picture.setOnClickListener { supportFinishAfterTransition() }
        setContentView(picture)
    }

    companion object {
        private const val EXTRA_IMAGE_URL = "imageUrl"
        private const val TRANSITION_NAME = "picture"

        fun start(fragment: Fragment, transitionView: View, imageUrl: String) {
            // A fragment that is no longer attached to an activity starts nothing.
            val activity = fragment.activity ?: return
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, TRANSITION_NAME)
            fragment.startActivity(
                android.content.Intent(activity, PictureDetailActivity::class.java).putExtra(EXTRA_IMAGE_URL, imageUrl),
                options.toBundle()
            )
        }
    }
}
