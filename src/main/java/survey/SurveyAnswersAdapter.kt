/*
 * Fills a RecyclerView with survey answers grouped by block: one row per block, with the block's
 * name and all its answers joined into one text.
 */
package survey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers

/**
 * One row a block: its name, then each answer as shown to the user (the text, score or options
 * chosen), one a line.
 */
class SurveyAnswersAdapter(private val blocks: Array<SurveyBlockAnswers>) :
    RecyclerView.Adapter<SurveyAnswersAdapter.BlockHolder>() {

    class BlockHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per holder, so binding a recycled row does not search the
         * layout again.
         */
        val name: TextView = view.findViewById(R.id.blockAnswersName)
        val answers: TextView = view.findViewById(R.id.blockAnswersText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BlockHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_survey_block_answers, parent, false))

    override fun onBindViewHolder(holder: BlockHolder, position: Int) {
        val block = blocks[position]
        holder.name.text = block.blockName
        holder.answers.text = block.answers.joinToString("\n") {
            // Each line is the first non-null of questionContent and content, else the chosen
            // options joined by commas; options "A" and "B" give "A, B".
            it.questionContent ?: it.content ?: it.contentMultiple.joinToString(", ")
        }
    }

    override fun getItemCount() = blocks.size
}
