/*
 * Shows ratings, each in a RatingViewHolder inflated from one layout, and forwards row clicks to
 * the ContactSelection given at construction. The adapter keeps its own copy of the ratings.
 */
package app.timeline2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Rating

class RatingAdapter(items: ArrayList<Rating>,
                    private val listener: ContactSelection) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val ratings = ArrayList<Rating>()

    init {
        // Copying means later changes to the caller's list stay invisible until setRatings is
        // called.
        items.forEach { ratings += it }
    }

    fun setRatings(items: ArrayList<Rating>) {
        // The list is cleared and refilled in place, then every row is redrawn.
        ratings.clear()
        ratings.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_regular_rating, parent, false)
        return RatingViewHolder(v)
    }

    override fun getItemCount() = ratings.size

    fun bindRating(viewHolder: RatingViewHolder, position: Int) {
        viewHolder.bind(ratings[position], listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindRating(holder as RatingViewHolder, position)
    }
}
