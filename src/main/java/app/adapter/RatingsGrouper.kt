package app.adapter

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User

/** Runs of consecutive ratings by the same user (by id), each under that user. */
object RatingsGrouper {
    fun group(ratings: List<GenericRating>, userOf: (GenericRating) -> User?): List<Pair<User?, List<GenericRating>>> {
        val groups = mutableListOf<Pair<User?, MutableList<GenericRating>>>()
        for (rating in ratings) {
            val user = userOf(rating)
            val last = groups.lastOrNull()
            if (last != null && last.first?.id != null && last.first?.id == user?.id) last.second.add(rating)
            else groups.add(user to mutableListOf(rating))
        }
        return groups
    }
}
