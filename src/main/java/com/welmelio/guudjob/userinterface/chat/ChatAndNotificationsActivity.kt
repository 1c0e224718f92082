/*
 * Sets up a screen with a toolbar, a tabbed pager and the bottom navigation bar.
 * ChannelPagerAdapter supplies the pages, and TabLayoutMediator keeps the tabs and the pager in
 * step. The bottom navigation fragment is added only on first creation.
 */
package com.welmelio.guudjob.userinterface.chat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.main.BottomNavigationFragment
import chat.channels.ChannelPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welmelio.guudjob.R

/**
 * The messages tab of the bottom navigation: the user's notifications and, when chat is enabled,
 * the chat inbox, as pages.
 */
class ChatAndNotificationsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_and_notifications)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.chat_and_notifications_title)

        val pager = findViewById<ViewPager2>(R.id.viewPager)
        pager.adapter = ChannelPagerAdapter(supportFragmentManager, lifecycle, this)
        // Position 0 gets the notifications label, and every other position gets the chat label,
        // so a second page is labelled chat.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), pager) { tab, position ->
            tab.setText(if (position == 0) R.string.chat_and_notifications_tab_notifications else R.string.chat_and_notifications_tab_chat)
        }.attach()

        // After a re-creation the fragment manager has already restored the bottom navigation
        // fragment, so replacing it again would throw that restored instance away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.bottomNavigationFragment, BottomNavigationFragment.newInstance(0))
                .commit()
        }
    }

    companion object {
        /**
         * requireContext throws if the fragment is not attached, so this must be called while the
         * fragment has a context.
         */
        fun start(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.requireContext(), ChatAndNotificationsActivity::class.java))
        }
    }
}
