/*
 * Shows the paged list of open ratings in a RecyclerView, inflating item_company_open_rating for
 * each row and filling it through OpenRatingViewHolder. PagedListAdapter compares each submitted
 * list with the previous one using diffCallback, so only changed rows are rebound.
 */
package app.quadalor

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.welmelio.guudjob.R

import androidx.paging.PagedListAdapter

class QuadaLorAdapter :
    PagedListAdapter<OpenRatingItem, OpenRatingViewHolder>(diffCallback) {

    private companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<OpenRatingItem>() {
            // Rows count as the same rating when their ids match; the data class equality below
            // then decides whether that row must be rebound.
            override fun areItemsTheSame(
                oldItem: OpenRatingItem,
                newItem: OpenRatingItem
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: OpenRatingItem,
                newItem: OpenRatingItem
            ): Boolean = oldItem == newItem
        }
    }

    // region Actions

    private fun bindRating(holder: OpenRatingViewHolder, position: Int) {
        // getItem returns null for a position whose data isn't loaded yet, and such a holder is
        // left as it was.
        getItem(position)?.let { holder.bind(it) }
    }

    // endregion

    // region Overrides of PagedListAdapter<OpenRatingItem,OpenRatingViewHolder>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OpenRatingViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_company_open_rating, parent, false)
    )

    override fun onBindViewHolder(holder: OpenRatingViewHolder, position: Int) {
        bindRating(holder, position)
    }

    // endregion
}
