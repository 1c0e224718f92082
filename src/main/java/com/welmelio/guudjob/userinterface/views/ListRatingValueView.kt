/*
 * Binds a nullable rating summary to three text views, and setting info redraws them at once. A
 * null info blanks the value and hides the vote count and maximum. A non-null info shows the
 * average to two decimals, a pluralized vote count and the configured maximum.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.formatDecimal
import app.resources2.ResourceIds
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.RatingInfo

class ListRatingValueView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    var info: RatingInfo? = null
        set(value) {
            field = value
            bindInfo(value)
        }

    init {
        inflate(context, R.layout.view_list_rating_value, this)
    }

    private fun bindInfo(info: RatingInfo?) {
        if (info == null) {
            findViewById<TextView>(ResourceIds.valueText).text = ""
            // GONE removes these labels from the layout, so the else branch has to set them
            // VISIBLE again after a null was bound.
            findViewById<TextView>(ResourceIds.votesText).visibility = View.GONE
            findViewById<TextView>(ResourceIds.maxValueText).visibility = View.GONE
        }
        else {
            findViewById<TextView>(ResourceIds.valueText).text = info.average.formatDecimal(2)
            findViewById<TextView>(ResourceIds.votesText).apply {
                visibility = View.VISIBLE
                // count both selects the plural form and fills its placeholder: a count of 1 picks
                // the singular entry and shows "1".
                text = resources.getQuantityString(R.plurals.votes, info.count, info.count)
            }
            findViewById<TextView>(ResourceIds.maxValueText).apply {
                visibility = View.VISIBLE
                // The maximum comes from an integer resource, not from info, so every rating shows
                // the same ceiling.
                text = resources.getString(R.string.max_rating_template, resources.getInteger(R.integer.max_rating_value_allowed))
            }
        }
    }
}
