/*
 * Shows a feed of ideas filtered by room, with a room list above it, both driven by a
 * fragment-scoped RoomIdeasViewModel. Once the view is created, the fragment sets up its views and
 * then observes rooms, ideas, selectedRoom and status. A rooms emission picks the room named in
 * the arguments, or none, and calls viewModel.search. Tapping a room also calls search. The
 * results come back through the ideas, selectedRoom and status observers. Scrolling to the end
 * calls loadMore while a next page exists, and a matching activity result or a swipe reloads
 * everything through refresh.
 */
package app.timeline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.extensions.showToast
import app.profile.RoomIdeasViewModel
import app.rooms.IdeaAdapter
import app.rooms.RoomListAdapter
import app.util.KeyboardUtils
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.userinterface.ideas.SubmitIdeaActivity
import home.TabParentListener

class CommunicationTimelineFragment : Fragment() {


    /**
     * Read once from the arguments, and only used by showRooms to choose the room that is searched
     * first.
     */
    private val defaultRoomId by lazy { arguments?.getString(ARG_DEFAULT_ROOM_ID) }
    /**
     * Null when the parent fragment is not a TabParentListener, so the tab call in onViewCreated
     * is then skipped.
     */
    private val parentCallback by lazy { parentFragment as? TabParentListener }

    private val viewModel by lazy { ViewModelProviders.of(this).get(RoomIdeasViewModel::class.java) }
    /**
     * Built on first access from ideas.value!!, so the view model must already hold a non-null
     * ideas list when setupRecycler first touches it.
     */
    private val adapter by lazy { IdeaAdapter(viewModel.ideas.value!!, this) }
    /**
     * Created eagerly with the fragment and kept across view recreation, which is why
     * onDestroyView detaches it from the RecyclerView.
     */
    private var roomAdapter = RoomListAdapter(listener = object : RoomListAdapter.RoomSelectionListener {
        override fun onRoomSelected(room: Room) = viewModel.search(room.id)

    })
    private val scrollListener by lazy { TimelineScrollListener() }


     companion object {
         private const val ARG_DEFAULT_ROOM_ID = "ARG_DEFAULT_ROOM_ID"

         /**
          * The bundle is passed through unchanged; its ARG_DEFAULT_ROOM_ID entry, if any, becomes
          * defaultRoomId.
          */
         fun newInstance(bundle:Bundle?): CommunicationTimelineFragment {
             val fragment = CommunicationTimelineFragment()
             fragment.arguments = bundle
             return fragment
         }
     }

    /**
     * Fragment Lifecycle
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_communication_timeline, container, false)

    /**
     * The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * re-added for the next view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        viewModel.rooms.observe(viewLifecycleOwner) { rooms -> showRooms(rooms) }
        viewModel.ideas.observe(viewLifecycleOwner) { ideas -> submitFeed(ideas) }
        viewModel.selectedRoom.observe(viewLifecycleOwner) { room -> applyRoom(room) }
        viewModel.status.observe(viewLifecycleOwner) { status -> applyState(status) }


        parentCallback?.setTabsVisible(false)
    }

    override fun onPause() {
        super.onPause()
        // Clears both the progress overlay and the swipe spinner, so neither stays visible while
        // the fragment is paused.
        showLoading(false)
    }

    override fun onDestroyView() {
        // Adapters are fragment fields that outlive the view, so they are detached here, before
        // super runs, while requireView still returns the view.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = null
        requireView().findViewById<RecyclerView>(R.id.room_list_view).adapter = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with result 98 or 99 reloads the feed; every result still reaches
        // super.
        if (requestCode == 1 && (resultCode == 99 || resultCode == 98)) {
            refresh()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }






    fun refresh() {
        viewModel.refresh()
    }

    /**
     * UI Functions
     */



    private fun setupFab() {
        // The button is shown by applyRoom only for a selected room with publishingAllowed, and
        // the click asserts that a selected room exists.
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            val room = viewModel.selectedRoom.value!!
            SubmitIdeaActivity.startFromFragment(this, room.id)
        }
    }


    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { refresh() }
    }


    private fun setupRecycler() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.list)
        with(recycler) {
            addItemDecoration(DividerItemDecoration(this@CommunicationTimelineFragment.context, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@CommunicationTimelineFragment.context)
            addOnScrollListener(scrollListener)
            // First access of the lazy adapter, which reads viewModel.ideas at this point.
            adapter = this@CommunicationTimelineFragment.adapter
        }
    }

    /**
     * On an empty list there is no search. Otherwise, with rooms [A, B, C] and defaultRoomId equal
     * to B's id, the index is 1, so position 1 is selected, scrolled to, and B is searched; with
     * no match, search(null) is called.
     */
    private fun showRooms(rooms: List<Room>) {
        roomAdapter.addRooms(rooms)
        val recycler = requireView().findViewById<RecyclerView>(R.id.room_list_view)
        recycler.adapter = roomAdapter

        if (rooms.isEmpty()) {
            // INVISIBLE keeps the list's space in the layout while the empty text is shown.
            recycler.visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.no_room_list_view_text).visibility = View.VISIBLE
        } else {
            recycler.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.no_room_list_view_text).visibility = View.GONE

            val extraDefaultRoomId = rooms.indexOfFirst { it.id == defaultRoomId }
            if (extraDefaultRoomId != -1) {
                roomAdapter.setSelectedPosition(extraDefaultRoomId)
                recycler.scrollToPosition(extraDefaultRoomId)
                viewModel.search(rooms[extraDefaultRoomId].id)
            } else {
                viewModel.search(null)
            }
        }
    }


    private fun setupViews() {
        // Some builds label the room list as channels
        if (Guudjob.usesChannels()) {
            requireView().findViewById<TextView>(R.id.tv_channel_list_title).setText(R.string.communication_timeline_channels)
        }

        setupRecycler()
        setupRefresh()
        setupFab()
    }

    /**
     * The swipe spinner is always cleared, so during a pull-to-refresh load only the progress_bar
     * overlay indicates loading.
     */
    private fun showLoading(show: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.progress_bar).visibility = if (show) View.VISIBLE else View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }




    private fun updateFabVisibility(visible: Boolean) {
        if (visible) requireView().findViewById<FloatingActionButton>(R.id.fab).show() else requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
    }

    private fun applyRoom(room: Room?) {
        // A null room or one without publishingAllowed hides the button.
        updateFabVisibility(room?.publishingAllowed == true)
        if (room != null) {
            // Position comes from the room's id in the current rooms list, which must already be
            // set (the loaded room carries its ideas, so it never equals the listed one).
            val position = viewModel.rooms.value!!.indexOfFirst { it.id == room.id }
            roomAdapter.setSelectedPosition(position)
            requireView().findViewById<RecyclerView>(R.id.room_list_view).scrollToPosition(position)
        }
    }

    /**
     * Only Error shows a toast; a null status falls to the else branch and throws.
     */
    private fun applyState(status: RoomIdeasViewModel.Status2?) {
        when (status) {
            RoomIdeasViewModel.Status2.Idle -> showLoading(false)

            RoomIdeasViewModel.Status2.InProgress -> showLoading(true)

            RoomIdeasViewModel.Status2.Success -> showLoading(false)

            RoomIdeasViewModel.Status2.Error -> {
                showLoading(false)
                showToast(R.string.popup_text_network_error)
            }

            else -> throw RuntimeException("invalid state")
        }
    }

    /**
     * A null emission leaves the currently shown ideas unchanged.
     */
    private fun submitFeed(ideas: ArrayList<Idea>?) {
        if (ideas != null) {
            adapter.replaceIdeas(ideas)
        }
    }


    /**
     * Utils
     */

    private inner class TimelineScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Fires on every scroll event while the last item is visible, calling loadMore only when
         * pagination reports a nextPage.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (KeyboardUtils.isLastItemVisible(layoutManager)) {
                if (viewModel.pagination.value?.nextPage != null) viewModel.loadMore()
            }
        }
    }
}
