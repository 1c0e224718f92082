/*
 * Shows a rating as a value and a "/max" suffix inside an inflated layout. Each property setter
 * immediately rewrites its own text view. Nothing is written at construction, so both texts keep
 * their layout defaults until the setters are first called.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import java.text.NumberFormat
import java.util.Locale

class AvatarRatingValueView(ctx: Context, attributes: AttributeSet) : LinearLayout(ctx, attributes) {

    var value: Float = 0f
        set(value) {
            field = value
            updateValueText()
        }

    var maxValue = 0
        set(value) {
            field = value
            updateMaxValueText()
        }

    init {
        inflate(ctx, R.layout.view_avatar_rating_value, this)
    }

    private fun updateMaxValueText() {
        // Uses the default locale, so maxValue 5 shows as "/5".
        findViewById<TextView>(ResourceIds.maxValueText)?.text = String.format(Locale.getDefault(), "/%d", maxValue)
    }

    private fun updateValueText() {
        // The default NumberFormat rounds half-even to at most one fraction digit and drops
        // trailing zeros, so 3.75 shows as "3.8" and 4.0 as "4".
        val format = NumberFormat.getInstance().apply { maximumFractionDigits = 1 }
        findViewById<TextView>(ResourceIds.valueText)?.text = format.format(value)
    }
}
