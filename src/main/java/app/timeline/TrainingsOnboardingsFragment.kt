/*
 * Shows a single training list chosen by an int argument and tells the parent fragment it is
 * shown. newInstance stores the argument under "default_tab". onViewCreated reads it to pick the
 * list and swaps that list into the layout's container.
 */
package app.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.welmelio.guudjob.R
import home.TabParentListener

class TrainingsOnboardingsFragment : Fragment() {

    companion object {
        fun newInstance(
            defaultTab: Int
        ): TrainingsOnboardingsFragment {
            return TrainingsOnboardingsFragment().apply {
                arguments = Bundle().apply {
                    putInt("default_tab", defaultTab)
                }
            }
        }
    }

    private val parentListener by lazy {
        parentFragment as? TabParentListener
    }

    private val showingDefaultTab by lazy {
        // True only for an argument of 1. Missing arguments give null and a missing key gives 0,
        // so both count as false. For example, newInstance(1) shows list 1, while newInstance(5)
        // shows list 2.
        arguments?.getInt("default_tab") == 1
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        showOnboardingTab()
        parentListener?.onChildFragmentShown(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trainings_onboardings_timeline, container, false)
    }

    private fun showOnboardingTab() {
        val fragment = if (showingDefaultTab) {
            TrainingListFragment.newInstance(1)
        } else {
            TrainingListFragment.newInstance(2)
        }
        // Replace discards whatever fragment the container held, so each new view shows exactly
        // one list.
        childFragmentManager.beginTransaction()
            .replace(R.id.trainingsOnboardingsContainer, fragment)
            .commit()
    }
}
