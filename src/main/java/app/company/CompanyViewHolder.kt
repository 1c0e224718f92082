/*
 * Fills one list row from a CompanySearchResult: the child views are looked up once when the
 * holder is built, and each bind call rewrites picture, name, distance, address and rating.
 * bindData is the untyped entry point and casts to CompanySearchResult, so any other data type
 * throws ClassCastException. Optional fields either hide their views or clear them. This keeps a
 * recycled row from showing values left over from an earlier result.
 */
package app.company

import android.view.View
import android.widget.TextView
import avatar.AvatarItem
import app.timeline2.ItemViewHolder
import app.util.DistanceFormatter
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.RatingInfo
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.ListRatingValueView

class CompanyViewHolder(itemView : View): ItemViewHolder(itemView) {
    private val avatar : AvatarView = itemView.findViewById(R.id.companyPicture)
    private val companyName : TextView = itemView.findViewById(R.id.companyName)
    private val distanceContainer : View = itemView.findViewById(R.id.distanceContainer)
    private val distance : TextView = itemView.findViewById(R.id.distance)
    private val address : TextView = itemView.findViewById(R.id.address)
    private val rating : ListRatingValueView = itemView.findViewById(R.id.rating)

    private fun bindAddress(searchResult: CompanySearchResult) {
        address.text = searchResult.companyAddress
    }

    private fun bindDistanceVisibility(searchResult: CompanySearchResult) {
        // A null distance hides the whole container, so stale text left in distance by a previous
        // binding is never visible.
        distanceContainer.visibility = if (searchResult.distanceInMeters == null) View.GONE else View.VISIBLE
    }

    private fun bindDistance(searchResult: CompanySearchResult) {
        // The text is written only when a distance exists, and the very_far string is handed to
        // the formatter along with the metres.
        searchResult.distanceInMeters?.let { meters ->
            distance.text = DistanceFormatter.formatDistance(
                meters.toDouble(),
                distance.resources.getString(R.string.very_far)
            )
        }
    }

    private fun bindName(searchResult: CompanySearchResult) {
        companyName.text = searchResult.companyName
    }

    private fun bindPicture(searchResult: CompanySearchResult) {
        // A null picture is passed as an empty string, because AvatarItem is always built with
        // both name and picture.
        avatar.item = AvatarItem(searchResult.companyName, searchResult.companyPicture ?: "")
    }

    override fun bindData(data: Any) {
        val searchResult = data as CompanySearchResult
        bind(searchResult)
    }

    private fun bindRating(searchResult: CompanySearchResult) {
        val ratingAverage = searchResult.ratingAverage
        val ratingCount = searchResult.ratingCount
        // The rating shows only when the average and count are both present and the count is above
        // zero. For example, average 4.5 with count 0 yields null, which clears any rating a
        // recycled row still held.
        rating.info = 
            if (ratingAverage != null && ratingCount != null && ratingCount > 0)
                RatingInfo(ratingAverage.toDouble(), ratingCount, null)else null
    }

    fun bind(item : CompanySearchResult) {
        bindPicture(item)
        bindName(item)
        bindDistanceVisibility(item)
        bindDistance(item)
        bindAddress(item)
        bindRating(item)

    }
}
