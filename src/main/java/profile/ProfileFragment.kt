/*
 * Shows the ratings of one profile by reusing RatingsFragment. It uses a ProfilePresenter built
 * from the profileId argument and takes each rating's ratingUser as its user.
 */
package profile

import android.os.Bundle
import app.presenter.BasePresenter
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import ratings.RatingsFragment

class ProfileFragment : RatingsFragment() {

    companion object Factory {

        fun newInstance(profileId: String): ProfileFragment {
            val arguments = Bundle()
            arguments.putString("profileId", profileId)
            val fragment = ProfileFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    private val profileIdArg: String by lazy {
        // Falls back to an empty id when the key is missing, but still throws when there are no
        // arguments.
        arguments!!.getString("profileId", "")
    }

    private fun getProfileId(): String {
        return profileIdArg
    }

    override fun getUserFromRating(rating: GenericRating): User {
        return rating.ratingUser
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): BasePresenter {
        val presenter = ProfilePresenter(getProfileId())
        // The presenter starts loading as soon as it is created.
        presenter.reload()
        return presenter
    }
}
