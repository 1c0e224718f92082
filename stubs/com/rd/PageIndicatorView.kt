// Replacement for the unserved PageIndicatorView library: only the members this app calls.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A row of count dots, the selected one filled and the others grey.
 */
class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * XML attributes go only to View, so piv_count, piv_radius and the colour attributes are
     * ignored here. The library reads them, and its default colours are white and translucent
     * white, not grey.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val spacing = 3 * radius
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var count: Int = 3
        set(value) {
            field = maxOf(value, 0)
            selection = selection
            requestLayout()
        }

    /**
     * Kept within 0 and count - 1.
     */
    var selection: Int = 0
        set(value) {
            field = value.coerceIn(0, maxOf(count - 1, 0))
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = paddingLeft + paddingRight + (if (count > 0) (2 * radius + (count - 1) * spacing) else 0f).toInt()
        val height = paddingTop + paddingBottom + (2 * radius).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rowWidth = if (count > 0) 2 * radius + (count - 1) * spacing else 0f
        val startX = (width - rowWidth) / 2 + radius
        val centerY = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == selection) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(startX + i * spacing, centerY, radius, paint)
        }
    }
}
