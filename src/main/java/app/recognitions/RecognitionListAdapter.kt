/*
 * Lists recognitions in a RecyclerView, binding each row according to the item's runtime type and
 * passing taps to a RecognitionActionsListener.
 */
package app.recognitions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RowViewHolder
import com.welmelio.guudjob.android.models.GroupRecognition
import com.welmelio.guudjob.android.models.InternalRecognition

/**
 * Receives row taps, with one method for each recognition kind.
 */
interface RecognitionActionsListener {
    fun onGroupRecognitionClicked(groupRecognition: GroupRecognition)
    fun onInternalRecognitionClicked(internalRecognition: InternalRecognition)
}

/**
 * The company's recognitions, one or group: who recognised whom, with the award and comment.
 */
class RecognitionListAdapter(items: List<*>, private val listener: RecognitionActionsListener) : RecyclerView.Adapter<RowViewHolder>() {

    /**
     * A copy is kept, so later changes to the caller's list do not reach the adapter until
     * updateItems is called.
     */
    private var recognitions: List<*> = ArrayList(items)

    fun updateItems(items: List<*>) {
        recognitions = ArrayList(items)
        // The whole list is redrawn on every update.
        notifyDataSetChanged()
    }

    override fun getItemCount() = recognitions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowViewHolder(parent)

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // A single recognition reads "giver → recognised: award". A group one joins all recognised
        // names with commas. The comment goes on the second line of the row.
        when (val item = recognitions[position]) {
            is InternalRecognition -> holder.bind("${item.userName} → ${item.recognisedName}: ${item.awardName}", item.comment) {
                listener.onInternalRecognitionClicked(item)
            }
            is GroupRecognition -> holder.bind("${item.userName} → ${item.recognisedNames.joinToString()}", item.comment) {
                listener.onGroupRecognitionClicked(item)
            }
        }
    }
}
