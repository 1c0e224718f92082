/*
 * Shows the ratings for a single user. newInstance stores the user id in the fragment arguments,
 * and createPresenter reads it back to build a UserRatingRequest that starts loading at once.
 * getUserFromRating picks the User to display for each rating.
 */
package rating2

import android.os.Bundle
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User
import ratings.RatingsFragment

class UserRatingFragment : RatingsFragment() {
    /**
     * A Rating gives its profile's user, an OpenRating gives a new User with only its name set,
     * and any other kind throws.
     */
    override fun getUserFromRating(rating: GenericRating): User {
        val user: User
        if (rating is Rating) {
            user = rating.profile.user!!
        } else if (rating is OpenRating) {
            user = User()
            user.name = rating.ratedUserFullName
        } else {
            throw RuntimeException("unknown rating kind")
        }
        return user
    }
    companion object {
        fun newInstance(userId: String): UserRatingFragment {
            val args = Bundle()
            args.putString("userId", userId)

            val fragment = UserRatingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): BasePresenter {
        // Throws unless the fragment was built by newInstance, or with a "userId" string argument.
        val userId = arguments!!.getString("userId")!!
        val req = UserRatingRequest(userId)
        req.reload()
        return req
    }
}
