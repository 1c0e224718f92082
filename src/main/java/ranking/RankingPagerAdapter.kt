/*
 * Supplies the two pages of a user ranking pager, each a fragment built for the same user id, with
 * page titles taken by position from the given list.
 */
package ranking

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment
import rankinglists.AskForRatingsFragment
import rankinglists.RatingsAdapter

/**
 * Only positions 0 and 1 are handled by getItem, which matches the 2 returned by getCount.
 */
class RankingPagerAdapter(
  private val userId: String, private val titles: List<String>, fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

  override fun getCount() = 2

  override fun getItem(position: Int): UserRankingFragment {
    return when (position) {
      0 -> AskForRatingsFragment.newInstance(userId)
      1 -> RatingsAdapter.newInstance(userId)
      else -> throw Exception("this cannot happen")
    }
  }

  /**
   * titles must hold at least two entries, or the title lookup for position 1 throws.
   */
  override fun getPageTitle(position: Int) = titles[position]
}
