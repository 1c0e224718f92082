/*
 * Keeps the chosen JobType in value, whose setter restyles the option row and updates the label,
 * so a value set from code and a tap draw the same way. The row gets one numbered option for each
 * JobType after the first. A tap sets value before telling the listener.
 */
package com.welmelio.guudjob.userinterface.views.ratingselector

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.main.JobType
import com.welmelio.guudjob.R
import selection.RatingSelectionCallback

/**
 * Five values (1 to 5) in a row and, below them, the name of the chosen one. A tap selects a value
 * and tells the listener.
 */
class RatingSelectorWithTextView(context: Context, attributes: AttributeSet?) : LinearLayout(context, attributes) {

    /**
     * The row of option views, added to this vertical layout above label.
     */
    private val options = LinearLayout(context)
    private val label = TextView(context)
    private var listener: RatingSelectionCallback? = null

    var value: JobType = JobType.NONE
        set(value) {
            field = value
            for (i in 0 until options.childCount) {
                val option = options.getChildAt(i) as TextView
                // Option i stands for ordinal i + 1, so the first option matches ordinal 1 and no
                // option matches ordinal 0.
                option.isSelected = i + 1 == value.ordinal
                option.setTypeface(null, if (option.isSelected) Typeface.BOLD else Typeface.NORMAL)
            }
            // The label array is indexed by ordinal, so it needs an entry for every JobType value,
            // including ordinal 0; a shorter array throws here.
            label.text = resources.getStringArray(R.array.rating_selector_labels)[value.ordinal]
        }

    init {
        orientation = VERTICAL
        // Starts at 1, so the JobType with ordinal 0 gets no option and can only be set from code.
        for (ordinal in 1 until JobType.values().size) {
            options.addView(TextView(context).apply {
                text = ordinal.toString()
                gravity = Gravity.CENTER
                textSize = 22f
                setOnClickListener {
                    // Setting value redraws the row before the listener hears of it; assigning
                    // value from code notifies no one.
                    value = JobType.values()[ordinal]
                    listener?.onRatingSelected(value, this@RatingSelectorWithTextView)
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(options, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        label.gravity = Gravity.CENTER
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Assigned last, so the setter finds the options and label already added.
        value = JobType.NONE
    }

    fun setListener(listener: RatingSelectionCallback?) {
        this.listener = listener
    }
}
