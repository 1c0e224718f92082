/*
 * Extension getters on Fragment for one survey block's views. Each read goes through requireView,
 * which throws IllegalStateException while the fragment has no view, and looks the id up again
 * each time.
 */
package kotlinx.android.synthetic.main.fragment_internal_survey_block

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R

// The views of layout/fragment_internal_survey_block.xml, as the synthetic-view plugin used to give them.
val Fragment.surveyBlockHeader get() = requireView().findViewById<View>(R.id.surveyBlockHeader)
val Fragment.surveyBlockTitle get() = requireView().findViewById<TextView>(R.id.surveyBlockTitle)
val Fragment.surveyBlockDescription get() = requireView().findViewById<TextView>(R.id.surveyBlockDescription)
val Fragment.surveyBlockQuestionsList get() = requireView().findViewById<RecyclerView>(R.id.surveyBlockQuestionsList)
