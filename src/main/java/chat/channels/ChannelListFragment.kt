package chat.channels

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.customListAdapter
import com.afollestad.materialdialogs.list.listItems
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.chat.PeopleSearchActivity
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Filters
import io.getstream.chat.android.ui.channel.list.ChannelListView
import io.getstream.chat.android.ui.channel.list.viewmodel.ChannelListViewModel
import io.getstream.chat.android.ui.channel.list.viewmodel.bindView
import io.getstream.chat.android.ui.channel.list.viewmodel.factory.ChannelListViewModelFactory
import io.getstream.chat.android.ui.search.SearchInputView
import app.resources2.ResourceIds
import utils.ChannelUtils

class ChannelListFragment : Fragment() {

    companion object {
        /**
         * Creates new instance of [ChannelListFragment]
         */
        fun newInstance() = ChannelListFragment().apply { arguments = Bundle() }
    }

    /**
     * Resolved on first use, which happens while the fragment is being built because
     * defaultFilters reads it. A user must already be connected before this fragment is created,
     * or the !! in defaultFilters throws.
     */
    val chatClient by lazy {
        ChatClient.instance()
    }

    // Base filters; the search filter is added on top of them
    val defaultFilters = arrayOf(
        Filters.eq("type", "messaging"),
        Filters.`in`("members", listOf(chatClient.getCurrentUser()!!.id))
    )

    /**
     * Starts from the base filters only, with the default sort and pages of 30 channels.
     * setupSearch later replaces the filters through setFilters.
     */
    val viewModel: ChannelListViewModel by viewModels {
        ChannelListViewModelFactory(
            Filters.and(*defaultFilters),
            ChannelListViewModel.DEFAULT_SORT,
            30
        )
    }

    private fun showRenameDialog(channel: Channel) {
        MaterialDialog(requireActivity()).show {
            // With waitForPositiveButton = false, the callback runs on every edit. An empty name
            // shows the error and disables the positive button, so a blank name cannot be
            // submitted.
            input(prefill = channel.name, waitForPositiveButton = false) { dialog, input ->
                val isValid = input.isNotEmpty()
                dialog.getInputField().error = if (isValid) {
                    null
                } else {
                    getString(R.string.not_empty)
                }
                dialog.setActionButtonEnabled(WhichButton.POSITIVE, isValid)
            }

            positiveButton(R.string.chat_change_name) {
                // The channel type is fixed to "messaging", the same type the base filter lists.
                // The request is enqueued in the background and its result is not checked here.
                chatClient.channel("messaging", channel.id)
                    .update(mapOf("name" to it.getInputField().text.toString()))
                    .enqueue()

                dismiss()
            }

        }
    }

    private fun showMembers(channel: Channel) {
        val members = channel.members.map { it.user }
        val currentUser = chatClient.getCurrentUser()

        val adapter = AcknowledgementSelectorAdapter()
        // Leaves the current user out of the list. If there is no current user, nothing matches a
        // null id, so every member is shown.
        adapter.setUsers(members.filter { it.id != currentUser?.id })

        MaterialDialog(requireActivity()).show {
            customListAdapter(adapter)
        }
    }

    private fun launchPeopleSearch(channel: Channel) {
        PeopleSearchActivity.start(this,channel.cid,channel.name)
    }


    /**
     * Initialises [ChannelListView], the list which contains currently open chats.
     * It also listens to the action of clicking on individual chat.
     */
    private fun setupChannelList() {

        val channelsView = requireView().findViewById<ChannelListView>(ResourceIds.channelList)
        channelsView.setChannelItemClickListener { channel ->
            startActivity(ChatMessageActivity.newMessageIntent(requireContext(), channel.cid))
        }
        channelsView.setMoreOptionsClickListener(){channel->
            showChannelOptions((channel))
        }
        // Returning true consumes the long press, so no further click handling follows it.
        channelsView.setChannelLongClickListener(){channel ->
            showChannelOptions((channel))
            true
        }

        // Binds to viewLifecycleOwner rather than the fragment, so updates stop when the view is
        // destroyed.
        viewModel.bindView(channelsView, viewLifecycleOwner)
    }

    /**
     * Initialises the [SearchInputView] and listens to the event of the input text being changed.
     * Based on this, we either show filtered chats or the default filter selection.
     */
    private fun setupSearch() {
        requireView().findViewById<SearchInputView>(ResourceIds.searchInput)
            .setDebouncedInputChangedListener { query ->
                val filters = if (query.isEmpty()) {
                    defaultFilters
                } else {
                    defaultFilters + Filters.autocomplete("member.user.name", query)
                }

                viewModel.setFilters(Filters.and(*filters))
            }
    }

    private fun showChannelOptions(channel: Channel){
        val user = chatClient.getCurrentUser()!!
        val isMuted = ChannelUtils.isMuted(channel, user)

        // get a list of the options
        val options:MutableList<String>
        // Who created the channel decides the option set: the creator gets the owner list,
        // everyone else the plain one.
        if(channel.createdBy.id==user.id)
        {
            options = resources.getStringArray(R.array.chatChannelOwnerOptions).toMutableList()
        }
        else
        {
            options = resources.getStringArray(R.array.chatChannelOptions).toMutableList()
        }

        // Exactly one of mute or unmute is appended last, depending on the current state.
        if(isMuted)
        {
            options.add(getString(R.string.chat_action_unmute))
        }
        else
        {
            options.add(getString(R.string.chat_action_mute))
        }

        MaterialDialog(requireActivity()).show {

            listItems(items=options)
            { dialog, index, text ->
                when (text) {

                    getString(R.string.chat_members) -> {
                        showMembers(channel)
                    }
                    getString(R.string.chat_change_name) -> {
                        showRenameDialog(channel)  }

                    getString(R.string.chat_manage_users)  -> {
                        launchPeopleSearch(channel)
                    }
                    getString(R.string.chat_action_mute) -> {
                        chatClient.channel("messaging", channel.id).mute().enqueue()
                    }
                    getString(R.string.chat_action_unmute) -> {
                        chatClient.channel("messaging", channel.id).unmute().enqueue()
                    }
                }
                dismiss()
            }

            negativeButton(R.string.popup_main_cancel)
        }

    }

    /**
     * Creates the View for this Fragment
     *
     * @param inflater The LayoutInflater used to inflate the Fragment
     * @param container The parent ViewGroup that the Fragment's UI should be attached to
     * @param savedInstanceState The saved instance Bundle
     *
     * @return The View for the Fragment's UI
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_channel_list_with_search, container, false)
    }

    /**
     * Destroys the view for this Fragment
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called immediately after [onCreateView] has returned, but before
     * any saved state has been restored in to the view.
     *
     * Used to setup the [ChannelListView] and [ChannelListViewModel] objects.
     *
     * @param view The View returned by [onCreateView]
     * @param savedInstanceState The saved instance bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup the components that contribute to the functionality of the screen
        setupChannelList()
        setupSearch()

        // Opened without a channel, unlike launchPeopleSearch, which passes the channel cid and
        // name.
        requireView().findViewById<FloatingActionButton>(ResourceIds.fab)
            .setOnClickListener { PeopleSearchActivity.start(this) }
    }
}
