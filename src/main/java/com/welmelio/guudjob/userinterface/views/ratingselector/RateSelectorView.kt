/*
 * Builds five equal-width star text views and keeps the chosen JobType in selected. A tap maps its
 * 1-based position through JobType.fromValue, redraws the stars and then reports selected to the
 * listener. Calling selectRating from code redraws but does not notify anyone.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.main.JobType
import selection.RatingSelectionCallback

/** Five stars in a row: a tap picks the value of its star and tells the listener. */
class RateSelectorView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    private var listener: RatingSelectionCallback? = null
    private var selected = JobType.NONE

    init {
        orientation = HORIZONTAL
        for (value in 1..5) addView(TextView(context).apply {
            textSize = 28f
            gravity = Gravity.CENTER
            // The listener is called after selectRating, so it receives the value that fromValue
            // returned.
            setOnClickListener { selectRating(JobType.fromValue(value)); listener?.onRatingSelected(selected, this@RateSelectorView) }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Draws the initial stars from NONE before any tap.
        selectRating(JobType.NONE)
    }

    fun setListener(listener: RatingSelectionCallback?) {
        this.listener = listener
    }

    fun selectRating(value: JobType) {
        selected = value
        // Star i is filled when i is below the value's ordinal. Example: ordinal 3 fills stars 0
        // to 2 and leaves stars 3 and 4 empty.
        for (index in 0 until childCount) (getChildAt(index) as TextView).text = if (index < value.ordinal) "★" else "☆"
    }
}
