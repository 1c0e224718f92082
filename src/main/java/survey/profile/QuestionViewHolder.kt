/*
 * Base for every question holder; the adapter calls bind with the question at each position.
 */
package survey.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.BlockQuestion

abstract class QuestionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    abstract fun bind(question: BlockQuestion)

}
