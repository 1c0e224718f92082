/*
 * getItemOffsets reserves one pixel under every row, and onDraw paints the divider into that gap
 * for the children currently attached.
 */
package decorations

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1 px divider under each row of a vertical list, starting [startInset] px from its left edge.
 */
class ListItemDecoration(private val startInset: Int) : RecyclerView.ItemDecoration() {

    /**
     * With Paint's default fill style, each drawRect is a solid band.
     */
    private val paint = Paint().apply { color = 0x1F000000 }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = 1
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val bottom = parent.getChildAt(i).bottom.toFloat()
            // The band runs from the row's bottom edge to one pixel below it, inside the reserved
            // offset. It stops at the right padding and starts at the left padding plus
            // startInset.
            canvas.drawRect((parent.paddingLeft + startInset).toFloat(), bottom, (parent.width - parent.paddingRight).toFloat(), bottom + 1, paint)
        }
    }
}
