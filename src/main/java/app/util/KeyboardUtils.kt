package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.welmelio.guudjob.Guudjob
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat

/**
 * Keyboard, colour, number and list helpers for the screens.
 */
object KeyboardUtils {

    /**
     * Hides the keyboard from the focused view of the activity; no activity or focus does nothing.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val focused = activity?.currentFocus ?: return
        hideKeyboard(focused)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The application's colour, read through the running application, so callers without a
     * Context can read app resources.
     */
    @JvmStatic
    fun getColor(colorId: Int): Int = ContextCompat.getColor(Guudjob.getInstance(), colorId)

    @JvmStatic
    fun colorRes(colorId: Int): Int = getColor(colorId)

    /**
     * In the default locale: formatDecimal(7.5, 2, 2) gives "7.50" (or "7,50").
     */
    @JvmStatic
    fun formatDecimal(value: Double, minDecimals: Int, maxDecimals: Int): String =
        NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = minDecimals
            maximumFractionDigits = maxDecimals
        }.format(value)

    /**
     * True once the list's last item is on screen; an empty list has none.
     */
    @JvmStatic
    fun isLastItemVisible(layoutManager: LinearLayoutManager): Boolean {
        val last = layoutManager.findLastVisibleItemPosition()
        return last != RecyclerView.NO_POSITION && last >= layoutManager.itemCount - 1
    }
}
