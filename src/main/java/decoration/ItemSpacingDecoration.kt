/*
 * Makes the gap through item offsets and draws nothing, so RecyclerView lays the items that far
 * apart.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves `spacing` pixels below every list item but the last.
 */
class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // The range excludes the last item and NO_POSITION (-1). With 5 items, positions 0 to 3
        // get spacing and position 4 gets 0. An empty adapter gives last = -1, an empty range.
        outRect.bottom = if (position in 0 until last) spacing else 0
    }
}
