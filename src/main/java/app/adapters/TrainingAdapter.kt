/*
 * Shows trainings as RowViewHolder rows, with the name as title and the content as the subtitle
 * line, which is hidden when empty.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.Training

/** The trainings of a list, each with its text; a tap hands the training to the click listener. */
class TrainingAdapter(items: List<*>) : RecyclerView.Adapter<RowViewHolder>() {

    private var trainings: List<Training> = items.filterIsInstance<Training>()

    /**
     * This stays null until setOnItemClickListener is called, and a tap before that does nothing.
     */
    private var onItemClick: ((Training) -> Unit)? = null

    fun setOnItemClickListener(listener: (Training) -> Unit) {
        onItemClick = listener
    }

    fun setTrainings(trainings: List<Training>) {
        this.trainings = ArrayList(trainings)
        notifyDataSetChanged()
    }

    override fun getItemCount() = trainings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(parent)

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        val training = trainings[position]
        // The listener is read at tap time, so setting it after binding still reaches rows already
        // on screen.
        holder.bind(training.name, training.content) { onItemClick?.invoke(training) }
    }
}
