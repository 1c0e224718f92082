/*
 * Shows a round avatar. Setting item rebuilds a letter placeholder from the name and then hands
 * the image URL to a Fresco drawee. Once the image loads, it covers the placeholder. The default
 * item has an empty name, so the placeholder starts blank.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import app.resources2.ResourceIds
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import avatar.AvatarItem

class AvatarView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {
    var item: AvatarItem = AvatarItem("", "")
        set(value) {
            field = value
            loadImage()
        }

    init {
        inflate(context, R.layout.view_avatar, this)
    }

    /**
     * The border is the truncated density times two: a density of 2.75 gives 2 × 2 = 4 px. The
     * circle draws the initial on the main app color.
     */
    private fun buildAvatarOptions() = com.amulyakhare.textdrawable.TextDrawable.builder().beginConfig().withBorder(context.resources.displayMetrics.density.toInt() * 2).endConfig().buildRound(this.getText(), KeyboardUtils.getColor(R.color.main_app_color))

    private fun loadImage() {
        val drawable = findViewById<SimpleDraweeView>(ResourceIds.avatarImage).hierarchy as com.facebook.drawee.generic.GenericDraweeHierarchy
        drawable.setPlaceholderImage(buildAvatarOptions())

        // The options are reapplied on every item change because their text depends on item.name.
        // A null imageUrl clears the current image so the placeholder shows.
        findViewById<SimpleDraweeView>(ResourceIds.avatarImage).setImageURI(item.imageUrl)
    }

    /**
     * An empty name gives no initial; otherwise only the first character is used, with its case
     * unchanged.
     */
    private fun getText() = if (item.name.isEmpty()) "" else item.name.substring(0,1)

}
