package app.main

import android.view.View

object ViewUtils {

    /**
     * A view that is not bound (null) is skipped.
     */
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }
}
