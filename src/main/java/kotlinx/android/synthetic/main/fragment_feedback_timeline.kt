package kotlinx.android.synthetic.main.fragment_feedback_timeline

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welmelio.guudjob.R

// The views of layout/fragment_feedback_timeline.xml, as the synthetic-view plugin used to give them.
val Fragment.vpFeedback get() = requireView().findViewById<ViewPager>(R.id.vpFeedback)
val Fragment.tabFeedback get() = requireView().findViewById<TabLayout>(R.id.tabFeedback)
