/*
 * load sends one search request. On success it turns both lists into CompanySearchResult values
 * and passes them to the base class through deliver. On failure it goes to fail through
 * AuthCallbacks. A place differs from a company in the list only by having no id, avatar, rating
 * or ratings count.
 */
package companysearch

import android.location.Location
import auth.AuthCallbacks
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.AddressEntity
import com.welmelio.guudjob.android.restV1.entity.CompanyEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback
import repository.SearchRepository

/**
 * Searches companies and places by name; companies come first. With a location each result gets
 * its distance from it.
 */
class CompanySearchRepository : SearchRepository() {

    override fun load(query: String?, latitude: Double?, longitude: Double?) {
        RestServices.getInstance().searchCompanies(query, latitude, longitude,
            object : AuthCallbacks(::fail), ICompanySearchCallback {
                override fun onSuccess(companies: List<CompanyEntity>, places: List<PlaceSearchResultEntity>) {
                    deliver(companies.map {
                        // A missing name becomes an empty string, while the avatar, address and
                        // distance stay nullable.
                        CompanySearchResult(it.id, it.name ?: "", it.avatar?.mediumUrl, it.address?.rawAddress,
                            distance(it.address, latitude, longitude), it.rating, it.ratingsCount)
                    } + places.map {
                        // A null companyId marks a place and not a company.
                        CompanySearchResult(null, it.name ?: "", null, it.address?.rawAddress,
                            distance(it.address, latitude, longitude), null, null)
                    })
                }
            })
    }

    private fun distance(address: AddressEntity?, latitude: Double?, longitude: Double?): Double? {
        // If any of the four coordinates is missing the result is null rather than a distance. For
        // example, with no user location every result gets a null distance.
        if (address?.latitude == null || address.longitude == null || latitude == null || longitude == null) return null
        val result = FloatArray(1)
        // distanceBetween writes the distance in metres, as a Float, into result[0]; it is widened
        // to Double here.
        Location.distanceBetween(latitude, longitude, address.latitude, address.longitude, result)
        return result[0].toDouble()
    }
}
