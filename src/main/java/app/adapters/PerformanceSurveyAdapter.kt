/*
 * Shows pending performance surveys as RowViewHolder rows, with the survey name as title and no
 * subtitle, and tells the listener which survey was tapped.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.data.network.response.PendingPerformanceSurvey

/** The performance surveys still to answer, by name. */
class PerformanceSurveyAdapter(items: List<Any>, private val listener: PerformanceSurveyListener) : RecyclerView.Adapter<RowViewHolder>() {

    interface PerformanceSurveyListener {
        fun onSurveyClicked(performanceSurvey: PendingPerformanceSurvey)
    }

    /**
     * The first list may hold other types; only the PendingPerformanceSurvey items are kept, in
     * their order.
     */
    private var surveys: List<PendingPerformanceSurvey> = items.filterIsInstance<PendingPerformanceSurvey>()

    fun updateItems(items: List<PendingPerformanceSurvey>) {
        // A copy is kept, so later changes to the caller's list do not reach the adapter.
        surveys = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = surveys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(parent)

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val survey = surveys[position]
        holder.bind(survey.name, null) { listener.onSurveyClicked(survey) }
    }
}
