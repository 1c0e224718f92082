/*
 * Lists push surveys as RowViewHolder rows titled by name, with no subtitle, and passes the tapped
 * survey to PushSurveyListener.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.PushSurvey

interface PushSurveyListener {
    fun onSurveyClicked(survey: PushSurvey)
}

/** The push surveys the user may answer, by name. */
class PushSurveyAdapter(items: List<Any?>, private val listener: PushSurveyListener) : RecyclerView.Adapter<RowViewHolder>() {

    /**
     * Nulls and items of other types in the initial list are dropped; updateItems copies its list
     * instead.
     */
    private var surveys: List<PushSurvey> = items.filterIsInstance<PushSurvey>()

    fun updateItems(items: List<PushSurvey>) {
        surveys = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = surveys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(parent)

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val survey = surveys[position]
        // The null subtitle hides the row's second line.
        holder.bind(survey.name, null) { listener.onSurveyClicked(survey) }
    }
}
