/*
 * Calls the presenter's loadMore on each scroll event that leaves the last item visible, holding
 * the presenter weakly so the listener does not keep it alive.
 */
package ratings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.KeyboardUtils
import java.lang.ref.WeakReference

class RatingsScrollListener(presenter: RatingsPresenter) : RecyclerView.OnScrollListener() {
    private val presenterRef: WeakReference<RatingsPresenter> =
        WeakReference(presenter)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Any layout manager other than LinearLayoutManager makes this cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Ask the presenter for more once the end of the list is reached
        if (KeyboardUtils.isLastItemVisible(
                layoutManager
            )
        ) {
            presenterRef.get()?.loadMore()
        }
    }

}
