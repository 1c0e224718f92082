package ranking

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b0_2
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment
import rankinglists.AskForRatingsFragment
import rankinglists.RatingsAdapter

/**
 * Only positions 0 and 1 are handled by t, which matches the 2 returned by d.
 */
class RankingPagerAdapter(
  private val userId: String, private val titles: List<String>, fragmentManager: FragmentManager
) : b0_2(fragmentManager) {

  override fun d() = 2

  override fun t(position: Int): UserRankingFragment {
    return when (position) {
      0 -> AskForRatingsFragment.newInstance(userId)
      1 -> RatingsAdapter.newInstance(userId)
      else -> throw Exception("this cannot happen")
    }
  }

  /**
   * titles needs at least two entries, or this throws for position 1.
   */
  override fun f(position: Int) = titles[position]
}
