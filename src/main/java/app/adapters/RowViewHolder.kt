package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R

/**
 * A row of the home's lists: a title, a line under it (hidden when empty) and a tap.
 */
class RowViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_row, parent, false)) {

    fun bind(title: String?, subtitle: String?, onClick: () -> Unit) {
        itemView.findViewById<TextView>(R.id.row_title).text = title
        itemView.findViewById<TextView>(R.id.row_subtitle).apply {
            text = subtitle
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        itemView.setOnClickListener { onClick() }
    }
}
