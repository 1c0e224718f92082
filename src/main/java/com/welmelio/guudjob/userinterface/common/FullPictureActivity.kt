/*
 * Shows one image over the whole screen in Fresco's SimpleDraweeView, loaded from the URL passed
 * to open. Tapping the image finishes the activity.
 */
package com.welmelio.guudjob.userinterface.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One picture over the whole screen; a tap closes it.
 */
class FullPictureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = SimpleDraweeView(this)
        // The URL may be null, because open accepts a null pictureUrl and passes it on unchanged.
        picture.setImageURI(intent.getStringExtra(PICTURE_URL_EXTRA))
        picture.setOnClickListener { finish() }
        setContentView(picture)
    }

    companion object {
        private const val PICTURE_URL_EXTRA = "picture_url"

        fun open(context: Context, pictureUrl: String?) {
            context.startActivity(Intent(context, FullPictureActivity::class.java).putExtra(PICTURE_URL_EXTRA, pictureUrl))
        }
    }
}
