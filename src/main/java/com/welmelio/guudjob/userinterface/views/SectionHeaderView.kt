/*
 * Section header whose title comes from the XML attribute at construction or from headerTitle
 * later. In both cases the text is parsed as HTML before it is shown.
 */
package com.welmelio.guudjob.userinterface.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.extensions.fromHtml
import app.resources2.ResourceIds
import app.resources2.StyleableIds
import com.welmelio.guudjob.R

class SectionHeaderView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    var headerTitle: String? = null
        set(value) {
            field = value
            // A null title leaves the previous text unchanged instead of clearing it.
            value?.let { findViewById<TextView>(ResourceIds.titleText).text = it.fromHtml() }
        }

    init {
        inflate(context, R.layout.section_header, this)

        // Styled attributes are skipped in the layout editor preview. Index 0 is the first
        // attribute of the styleable, and the array is recycled after reading.
        if (!isInEditMode) {
            val array = context.obtainStyledAttributes(attributes, StyleableIds.SectionHeaderView)
            headerTitle = array.getString(0)
            array.recycle()
        }
    }
}
