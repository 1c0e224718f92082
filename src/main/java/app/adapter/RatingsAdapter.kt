/*
 * Flattens groups of ratings into a list of rows and binds each row into an item_rating view; a
 * row carries a user only when it opens its group. setRatings replaces all rows and redraws the
 * whole list. Taps go to the RatingsAdapterCallback given at construction.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

/**
 * One row a rating: its author's name on the first rating of each group, its value and comment. A
 * tap opens the rating's detail.
 */
class RatingsAdapter(private val callback: RatingsAdapterCallback) : RecyclerView.Adapter<RatingsAdapter.Holder>() {

    private var rows: List<Pair<User?, GenericRating>> = emptyList()

    fun setRatings(groups: List<Pair<User?, List<GenericRating>>>) {
        // For example, groups (A, [r1, r2]) and (null, [r3]) give the rows (A, r1), (null, r2) and
        // (null, r3); an empty group adds no row.
        rows = groups.flatMap { (user, ratings) -> ratings.mapIndexed { index, rating -> (if (index == 0) user else null) to rating } }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_rating, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (user, rating) = rows[position]
        holder.user.visibility = if (user == null) View.GONE else View.VISIBLE
        // When the row has a user, a null or empty full name shows the anonymous label. Rows
        // without a user hide this view, so its text is not seen.
        holder.user.text = user?.fullName.takeUnless { it.isNullOrEmpty() } ?: holder.itemView.context.getString(R.string.rating_anonymous_user)
        holder.value.visibility = if (rating.value > 0) View.VISIBLE else View.GONE
        // A value of 3 shows three stars, and a value of 0 hides the view.
        holder.value.text = "★".repeat(rating.value)
        holder.comment.text = rating.comment
        holder.itemView.setOnClickListener { callback.openRatingDetail(rating) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val user: TextView = view.findViewById(R.id.ratingItemUser)
        val value: TextView = view.findViewById(R.id.ratingItemValue)
        val comment: TextView = view.findViewById(R.id.ratingItemComment)
    }
}
