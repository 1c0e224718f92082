/*
 * Shows four feedback lists as swipeable pages under a tab strip. onViewCreated builds a
 * FeedbackPagerAdapter on the child fragment manager and links the tabs to the pager, so each tab
 * label comes from getPageTitle. Positions 0 to 3 index both the page array and the title switch,
 * so the two must stay in the same order.
 */
package app.timeline

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welmelio.guudjob.R
import home.TabParentListener
import kotlinx.android.synthetic.main.fragment_feedback_timeline.*

class FeedbackTimelineFragment : Fragment() {

    companion object {
        fun newInstance() = FeedbackTimelineFragment()
    }

    // Null when the parent is absent or does not implement TabParentListener, and then the
    // notification is skipped.
    private val parentListener by lazy {
        parentFragment as? TabParentListener
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        val adapter = FeedbackPagerAdapter(childFragmentManager, context)
        vpFeedback.adapter = adapter
        tabFeedback.setupWithViewPager(vpFeedback)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Passes true, while TrainingsOnboardingsFragment passes false from onViewCreated.
        parentListener?.onChildFragmentShown(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback_timeline, container, false)
    }

    class FeedbackPagerAdapter(fm: FragmentManager, private val context: Context?) :
        FragmentPagerAdapter(
            fm,
            1
        ) {

        /**
         * Every onViewCreated builds a new adapter, so a recreated view gets new page fragments.
         */
        private val fragments = arrayOf(
            FeedbackListFragment.newInstance(1),
            FeedbackListFragment.newInstance(2),
            FeedbackListFragment.newInstance(3),
            PerformanceSurveyListFragment.newInstance()
        )

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * For a valid position this returns null when there is no context, and any position
         * outside 0 to 3 gets an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> context?.getString(R.string.feedback_tab_title_sent)
                1 -> context?.getString(R.string.feedback_tab_title_received)
                2 -> context?.getString(R.string.feedback_tab_title_my_team)
                3 -> context?.getString(R.string.feedback_tab_title_pending)
                else -> ""
            }
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
