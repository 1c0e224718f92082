/*
 * Caches views found by id in the current view through BaseFragment's findViewCached and
 * clearViewCache hooks, storing only non-null lookups. The cache is emptied in onDestroyView, so a
 * recreated view never gets stale views from it.
 */
package ui.groupacknowledgement

import android.os.Bundle
import android.view.View

class ViewCacheFragment: BaseFragment() {

    val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached

        val view = view?.findViewById<View>(id) ?: return null
        viewCache[id] = view

        return view
    }

    companion object Factory {
        fun newInstance(): ViewCacheFragment = ViewCacheFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
