package chat.channels

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welmelio.guudjob.userinterface.usernotification.UserNotificationsFragment
import preferences.AppPreferences

/**
 * This [FragmentStateAdapter] contains up to two fragments depending on the selected
 * [ViewPager2] tab. The first is to display user notifications. The second, shown only
 * when chat is enabled, is to display all message channels.
 */
class ChannelPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val context: Context):
    FragmentStateAdapter(fm, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        // Position 1 is only requested when getItemCount returns 2. Any other position throws.
        return when (position ){
            0 -> UserNotificationsFragment.newInstance()
            1 -> ChannelListFragment.newInstance()
            else -> throw RuntimeException("ViewPager out of index")
        }
    }

    /**
     * The chat preference is read again on every call, so changing it changes the page count the
     * next time it is queried.
     */
    override fun getItemCount(): Int = if (AppPreferences.get(context).isChatEnabled()) 2 else 1
}
