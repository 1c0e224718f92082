/*
 * Extension getters on Fragment for the recognitions list. Each read calls
 * requireView().findViewById with no caching, so a read before the view exists or after it is
 * destroyed throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_internal_recognitions_list

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welmelio.guudjob.R

// The views of layout/fragment_internal_recognitions_list.xml, as the synthetic-view plugin used to give them.
val Fragment.progressView get() = requireView().findViewById<View>(R.id.progressView)
val Fragment.swipeRefresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Fragment.recognitionsList get() = requireView().findViewById<RecyclerView>(R.id.recognitionsList)
