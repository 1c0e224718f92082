/*
 * Configures the shared user-progress screen for one profile. It supplies four gradient drawables
 * for the bar, a presenter built from the profile id in the arguments, and a points label that
 * joins the formatted points to the integer resource max_rating_value_allowed with a slash. The
 * profile id is read once and lazily, so newInstance must have set the arguments before first use.
 */
package app.userprogress

import android.os.Bundle
import app.util.KeyboardUtils
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.common.userprogress.UserProgressFragment

class UserProgressFragmentImpl : UserProgressFragment() {
	private val profileIdLazy by lazy { arguments!!.getString("profileId")!! }
	private val profileId get() = profileIdLazy

	override fun getBarColors(): IntArray {
		return intArrayOf(
			R.drawable.tier_title_gradient_1,
			R.drawable.tier_title_gradient_2,
			R.drawable.tier_title_gradient_3,
			R.drawable.tier_title_gradient_4
		)
	}

	override fun createPresenter(): UserProgressPresenter {
		return UserProgressPresenter(context!!, profileId)
	}

	override fun formatPointsLabel(points: Double): String {
		return KeyboardUtils.formatDecimal(points, 2, 2) + "/" + resources.getInteger(
			R.integer.max_rating_value_allowed
		)
	}

	companion object {
		fun newInstance(profileId: String): UserProgressFragmentImpl {
			return UserProgressFragmentImpl().apply {
				arguments = Bundle().apply {
					putString("profileId", profileId)
				}
			}
		}
	}
}
