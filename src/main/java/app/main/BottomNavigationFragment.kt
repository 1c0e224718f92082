package app.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.resources2.ResourceIds
import com.welmelio.guudjob.userinterface.chat.ChatAndNotificationsActivity
import session.AppSession
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.actions.ActionsActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import io.getstream.chat.android.client.ChatClient

class BottomNavigationFragment : Fragment() {

    /**
     * The index maps 0 to messages, 1 to home and 2 to my account. Any other index throws on first
     * access. Null arguments also throw. A missing key reads as 0, which selects messages.
     */
    private val defaultItemId by lazy {
        arguments
            ?.getInt("default_item")
            .let {
                when (it) {
                    0 -> R.id.bottom_menu_mensajes
                    1 -> R.id.bottom_menu_home
                    2 -> R.id.bottom_menu_mi_cuenta
                    else -> throw RuntimeException("unknown bottom menu option")
                }
            }
    }

    private lateinit var model: AlertCountsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigned here because onResume reads model, and onActivityCreated always runs before it.
        model = ViewModelProviders.of(this)[AlertCountsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_navigation, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The listener is removed here and set again in onResume.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<BottomNavigationView>(ResourceIds.bottomNavigation).setOnNavigationItemSelectedListener(null)
    }

    override fun onResume() {
        super.onResume()
        setupNavigation()
        model.refreshAlertCounts()
        model.unseenCount.observe(this) {
            updateMessagesBadge(it)
        }
    }

    /**
     * The selection is set before the listener is attached. Setting the selected item calls any
     * attached listener, and that would launch an activity on every resume.
     */
    private fun setupNavigation() {
        requireView().findViewById<BottomNavigationView>(ResourceIds.bottomNavigation).setSelectedItemId(
            defaultItemId
        )
        requireView().findViewById<BottomNavigationView>(ResourceIds.bottomNavigation).setOnNavigationItemSelectedListener {
            onNavigationItemSelected(it)
        }
    }

    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // CLEAR_TOP with SINGLE_TOP reuses a running HomeActivity and clears the activities
            // above it, rather than stacking a new one.
            R.id.bottom_menu_home ->
                startActivity(Intent(activity, HomeActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("EXTRA_GO_TO_HOME_VIEW", true)
                )
            R.id.bottom_menu_actions ->
                ActionsActivity.launch(this)
            R.id.bottom_menu_mensajes -> {
                requireView().findViewById<BottomNavigationView>(ResourceIds.bottomNavigation).removeBadge(R.id.bottom_menu_mensajes)
                ChatAndNotificationsActivity.start(this)
            }
            R.id.bottom_menu_mi_cuenta -> {
                val currentUserId = AppSession.getInstance().getUserId(context)
                UserDetailActivity.Companion.startFromFragment(this, currentUserId, false)
            }
            else -> return false
        }
        // Returning true shows the item as selected. Unknown ids return false and leave the
        // selection unchanged.
        return true
    }

    private fun updateMessagesBadge(unseen: Int) {
        // A null result counts as zero unread chats.
        val unreadChats = ChatClient.instance().getCurrentUser()?.totalUnreadCount ?: 0
        // Either count above zero is enough. When both are zero nothing here runs.
        if (unseen > 0 || unreadChats > 0) {
            requireView().findViewById<BottomNavigationView>(ResourceIds.bottomNavigation).getOrCreateBadge(R.id.bottom_menu_mensajes)
        }
    }

    companion object {
        /**
         * defaultItemIndex must be 0, 1 or 2. Otherwise the fragment throws when it resumes.
         */
        fun newInstance(
            defaultItemIndex: Int
        ): BottomNavigationFragment {
            return BottomNavigationFragment().apply {
                arguments = Bundle().apply {
                    putInt("default_item", defaultItemIndex)
                }
            }
        }
    }
}
