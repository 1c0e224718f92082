/*
 * Shows a sponsor image: assigning item loads its URL into the drawee view from the inflated
 * layout.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import items.SponsorItem

class SponsorView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {
    var item: SponsorItem = SponsorItem("")
        set(value) {
            field = value
            loadImage()
        }

    init {
        inflate(context, R.layout.view_sponsor, this)
    }

    private fun loadImage() {
        // A null imageUrl skips the call, so any previously loaded sponsor image stays visible.
        item.imageUrl?.let { findViewById<WrapContentDraweeView>(ResourceIds.sponsorImage).setImageURI(it) }
    }

}
