/*
 * Extension getters on Fragment for the notifications list views. Each read calls
 * requireView().findViewById anew, and it throws IllegalStateException whenever the fragment's
 * view is absent.
 */
package kotlinx.android.synthetic.main.fragment_user_notifications

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welmelio.guudjob.R

// The views of layout/fragment_user_notifications.xml, as the synthetic-view plugin used to give them.
val Fragment.swipeRefresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Fragment.recycler get() = requireView().findViewById<RecyclerView>(R.id.recycler)
val Fragment.emptyView get() = requireView().findViewById<View>(R.id.emptyView)
val Fragment.loadingFrame get() = requireView().findViewById<View>(R.id.loadingFrame)
