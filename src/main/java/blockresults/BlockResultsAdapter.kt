/*
 * Lists survey block results, one row per BlockResult in the list fixed at construction. Each row
 * shows the block's name and the text ProgressViews.buildProgressText builds from its percentage
 * and target. No notify calls exist here, so the row count follows that list as given.
 */
package blockresults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ProgressViews
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.network.response.BlockResult

/** One row a block of the survey: its name and its percentage against its target. */
class BlockResultsAdapter(private val results: List<BlockResult>) : RecyclerView.Adapter<BlockResultsAdapter.Holder>() {

    override fun getItemCount() = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_block_result, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = results[position].name
        holder.percentage.text = ProgressViews.buildProgressText(results[position].percentage, results[position].target)
    }

    /**
     * Looks up both TextViews once per holder, so binding only sets their text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.blockResultName)
        val percentage: TextView = view.findViewById(R.id.blockResultPercentage)
    }
}
