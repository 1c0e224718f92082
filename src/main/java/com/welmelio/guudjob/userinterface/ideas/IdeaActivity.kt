/*
 * Shows one idea with its paged comments. The user can comment, download attached documents, mark
 * the idea as read, and share, edit, delete, report or block it. The idea id arrives as an intent
 * extra and keys the view model; onCreate registers observers whose results flow into bindIdea,
 * showComments, the pagination handler and the loading-state handler. An IdeaCompletionTracker
 * records which content the user opened, survives recreation through the saved state, and decides
 * when the mark-as-read checkbox becomes enabled. Downloads go through the system DownloadManager,
 * and the last enqueued id is shared with DownloadReceiver for the completion toast.
 */
package com.welmelio.guudjob.userinterface.ideas

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.Group
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResource
import api.Failure
import api.Resource
import api.SuccessResource
import app.extensions.dismissKeyboard
import app.extensions.sanitizeFileName
import app.resources2.ResourceIds as R3
import app.rooms.IdeaCommentAdapter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.welmelio.guudjob.R
import com.welmelio.guudjob.android.models.BackendFile
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.repository.ConnectionException
import com.welmelio.guudjob.data.repository.DataException
import com.welmelio.guudjob.data.repository.UnknownDataException
import com.welmelio.guudjob.userinterface.common.FullPictureActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.views.WrapContentDraweeView
import util.UrlUtils
import idea.IdeaCommentsViewModel
import idea.IdeaCommentsViewModel.CommentState
import idea.IdeaCompletionTracker
import idea.IdeaViewModelFactory

/**
 * Serves as the listener for comment actions from the adapter and for video and web interactions
 * from the idea item helper, so those callbacks reach the view model and completion tracker
 * directly.
 */
class IdeaActivity : AppCompatActivity(),
                     IdeaCommentAdapter.CommentActionListener,
                     IdeaItemHelper.Listener {

    /**
     * Read lazily because the intent is only usable once the activity exists; the !! throws if the
     * extra is absent, and open() always puts it.
     */
    private val ideaIdLazy     = lazy { intent.getStringExtra(IDEA_ID_EXTRA)!! }
    /**
     * The factory hands the idea id to the view model, so reading viewModel first resolves ideaId.
     */
    private val viewModelLazy  = lazy { ViewModelProviders.of(this, IdeaViewModelFactory(ideaId)).get(IdeaCommentsViewModel::class.java) }
    /**
     * findViewById inside means this must first be touched after setContentView, which onCreate
     * guarantees by binding only from observers.
     */
    private val itemHelperLazy = lazy { IdeaItemHelper(findViewById(R3.ideaItemContainer), listener = this) }

    /**
     * Built on first access in setupRecycler; the !! requires the view model's comments list to
     * already be non-null at that moment.
     */
    private val commentAdapterLazy = lazy {
        IdeaCommentAdapter(
            viewModel.commentsData.value!!,
            ideaId,
            this,
            0
        )
    }

    /**
     * Holds the activity so it can compare the broadcast id against downloadId.
     */
    private val downloadReceiverLazy = lazy { DownloadReceiver(this) }

    private val downloadReceiver get() = downloadReceiverLazy.value
    private val commentAdapter   get() = commentAdapterLazy.value
    private val ideaId           get() = ideaIdLazy.value
    private val itemHelper       get() = itemHelperLazy.value
    private val viewModel        get() = viewModelLazy.value

    /**
     * Overwritten by every startDownload, so only the most recent enqueued download produces the
     * completion toast; stays null until the first download.
     */
    internal var downloadId: Long? = null

    private var idea: Idea? = null
    /**
     * Set when the edit screen returns 99; finish() then passes result 99 on to whoever opened
     * this screen.
     */
    private var deleteOnFinish = false

    private val interactionState = IdeaCompletionTracker()

    /**
     * A null list leaves the adapter as it is and yields null.
     */
    private fun showComments(comments: List<IdeaComment>?): Unit? =
        comments?.let { commentAdapter.replaceComments(comments) }

    /**
     * Runs on every successful load, including refreshes after editing. The idea is stored first
     * because invalidateOptionsMenu leads to onCreateOptionsMenu, and updateMarkAsReadEnabled also
     * reads it.
     */
    private fun bindIdea(value: Idea): Unit = value.run{
        idea = value

        invalidateOptionsMenu()
        itemHelper.bind(value)

        // The image opens full screen only when the idea has one; otherwise no click listener is
        // attached.
        image?.let { avatar ->
            findViewById<WrapContentDraweeView>(R3.idea_image)
                .setOnClickListener { openFullPicture(avatar.bigUrl) }
        }

        // For example, a commentsCount of 3 shows the formatted title; 0 hides it.
        if (commentsCount > 0) {
            findViewById<TextView>(R3.idea_activity_comments_title)
                .apply {
                    text = getString(
                        R.string.idea_title_comments_count,
                        commentsCount
                    )

                    visibility = View.VISIBLE
                }
        } else findViewById<TextView>(R3.idea_activity_comments_title).visibility = View.GONE

        findViewById<Group>(R3.idea_comments_group).visibility =
            if      (!commentsAllowed) View.GONE
            else                       View.VISIBLE

        // Must run before setupMarkAsRead, because the checkbox's enabled state depends on whether
        // the download button ended up visible.
        setupDownloadButton(value)
        setupMarkAsRead(value)

        // A successful load clears any retry panel left by an earlier failure.
        findViewById<FrameLayout>(R3.idea_retry_error_wrapper).visibility = View.GONE
    }

    private fun setupDownloadButton(value: Idea): Unit? {
        // A single documentUrl takes priority over the files list; when neither exists, the
        // button's visibility is left untouched and null is returned.
        return when {
            value.documentUrl != null -> {
                findViewById<AppCompatButton>(R3.btnDownload).visibility = View.VISIBLE
                findViewById<AppCompatButton>(R3.btnDownload).setOnClickListener {
                    // The flag is set before recalculating so this click already counts toward
                    // enabling the checkbox.
                    interactionState.downloadCliked = true
                    updateMarkAsReadEnabled()
                    startDownload(value.documentUrl)
                }
            }

            !value.files.isNullOrEmpty() -> setupFilesButton(value.files)
            else -> null
        }

    }

    private fun setupFilesButton(files: List<BackendFile>) {
        findViewById<AppCompatButton>(R3.btnDownload).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R3.btnDownload).setOnClickListener {
            // The caller only gets here with a non-empty list, so first() is always present: one
            // file downloads directly, two or more open a picker.
            if (files.size > 1) {
               showFilePicker(files)
            } else {
                startDownload(files.first().url)
            }

            // Counted as clicked as soon as the button is pressed, whether a file was downloaded
            // directly or only the picker opened.
            interactionState.downloadCliked = true
            updateMarkAsReadEnabled()
        }
    }

    private fun startDownload(url: String) {
        // Downloads are allowed over both Wi-Fi and mobile data.
        val request = android.app.DownloadManager.Request(Uri.parse(url))

        request.setAllowedNetworkTypes(
            android.app.DownloadManager.Request.NETWORK_WIFI or
            android.app.DownloadManager.Request.NETWORK_MOBILE
        )

        // The file name comes from the URL, is sanitized, and the file lands in the public
        // Downloads folder.
        val name = UrlUtils.fileNameFrom(url).sanitizeFileName()
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)

        // The system notification stays visible after completion so the user can open the file.
        request.setNotificationVisibility(
            android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )

        val downloadManager =
            getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager

        // The returned id is what DownloadReceiver matches against when the completion broadcast
        // arrives.
        downloadId = downloadManager.enqueue(request)
    }

    /**
     * The checkbox is hidden for ideas that cannot be marked; it still reflects the server's read
     * flag.
     */
    private fun setupMarkAsRead(value: Idea) {
        findViewById<AppCompatCheckBox>(R3.idea_activity_completed_checkbox).visibility =
            if (value.canBeMarkedAsRead) View.VISIBLE else View.GONE

        findViewById<AppCompatCheckBox>(R3.idea_activity_completed_checkbox).isChecked =
            value.markedAsReadByUser

        // Already-read ideas get no listener and keep whatever enabled state they had.
        if (value.markedAsReadByUser) return

        findViewById<AppCompatCheckBox>(R3.idea_activity_completed_checkbox)
            .setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) return@setOnCheckedChangeListener

                findViewById<AppCompatCheckBox>(R3.idea_activity_completed_checkbox).isEnabled = false
                viewModel.markIdeaAsRead()
            }

        updateMarkAsReadEnabled()
    }

    // The checkbox only becomes usable once every visible piece of content has been opened
    private fun updateMarkAsReadEnabled() {
        // Ideas that cannot be marked, or are already read, are left untouched. Otherwise each
        // clause passes when its content is absent or its interaction is recorded. Example: an
        // idea with an external video and a visible download button, but no play overlay, enables
        // the box only once both webViewClicked and downloadCliked are true.
        if (idea?.canBeMarkedAsRead != true || idea?.markedAsReadByUser == true) return

        findViewById<AppCompatCheckBox>(R3.idea_activity_completed_checkbox).isEnabled =
            (idea?.hasExternalVideo() != true || interactionState.webViewClicked) &&
            (findViewById<AppCompatButton>(R3.btnDownload).visibility != View.VISIBLE || interactionState.downloadCliked) &&
            (findViewById<FrameLayout>(R3.playButtonOverlay).visibility != View.VISIBLE || interactionState.externalVideoClicked)
    }

    /**
     * Observers are removed and the value reset after handling. A later submit re-observes this
     * LiveData, and would otherwise immediately receive and re-add the previous comment.
     */
    private fun onCommentAdded(comment: IdeaComment?): Unit? =
        comment?.run {
            addCommentToList(this)
            viewModel.createdComment.removeObservers(this@IdeaActivity)
            viewModel.createdComment.value = null
        }

    /**
     * Routes each idea load result; a pending Failure changes nothing on screen.
     */
    private fun handleIdeaResult(result: Resource) {
        when (val model = result) {
            // A Failure without an error is the request still pending.
            is Failure        -> if (model.error != null) showFailure()
            is ErrorResource  -> handleGenericError(model.error)
            is SuccessResource -> bindIdea(model.data as Idea)
            else -> Unit
        }
    }

    /**
     * Logs the stack trace, then shows a network-specific toast for connection errors and the
     * generic one for everything else.
     */
    private fun handleGenericError(error: DataException) =
        error.printStackTrace()
            .let {
                when (error) {
                    is ConnectionException -> Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
                    is UnknownDataException -> Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
                    else -> Toast.makeText(this,
                        R.string.popup_text_generic_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }


    private fun showFailure() {
        findViewById<FrameLayout>(R3.idea_retry_error_wrapper).visibility = View.VISIBLE
    }

    /**
     * Clears the input, then inserts the new comment at the top of the view model's own list in
     * place. When no list exists yet, a fresh one is used only for this display.
     */
    private fun addCommentToList(it: IdeaComment) {
        findViewById<EditText>(R3.idea_comment_edit_text).setText("")

        (viewModel.commentsData.value ?: arrayListOf())
            .apply {
                add(0, it)
                // The count comes from the list size; for example, 4 loaded comments plus the new
                // one gives 5.
                setCommentsCount(size)

                findViewById<TextView>(R3.idea_activity_comments_title)
                    .visibility = View.VISIBLE

                commentAdapter.replaceComments(this)
                findViewById<FrameLayout>(R3.idea_retry_error_wrapper)
                    .visibility = View.GONE
            }
    }

    /**
     * Keeps the count label and the formatted title in step.
     */
    private fun setCommentsCount(size: Int) {
        findViewById<TextView>(R3.idea_activity_comments_count).text = size.toString()

        findViewById<TextView>(R3.idea_activity_comments_title).text =
            getString(
                R.string.idea_title_comments_count,
                size
            )
    }

    /**
     * The load-more button shows only while the server reports a further page.
     */
    private fun updatePaginationVisibility(value: Pagination?): Unit? =
        value?.run {
            findViewById<AppCompatButton>(R3.idea_activity_load_more_button).visibility =
                if (nextPage != null) View.VISIBLE else View.GONE
        }

    /**
     * InProgress shows the spinner and blocks submitting. Any other state, including null,
     * restores the idle look.
     */
    private fun applyLoadingState(value: CommentState?): Unit =
        when (value) {
            CommentState.InProgress -> {
                findViewById<ProgressBar>(R3.idea_activity_comment_progress).visibility =
                    View.VISIBLE

                findViewById<AppCompatButton>(R3.idea_activity_comment_submit_button)
                    .isEnabled = false
            }

            else -> {
                findViewById<ProgressBar>(R3.idea_activity_comment_progress).visibility = View.GONE
                findViewById<AppCompatButton>(R3.idea_activity_comment_submit_button).isEnabled =
                    true
            }
        }

    private fun setupButtons(): Unit {
        // The recycler is set up first, and that is where the comment adapter is created.
        setupRecycler()

        findViewById<AppCompatButton>(R3.idea_activity_load_more_button).setOnClickListener {
            viewModel.loadComments()
        }

        findViewById<AppCompatButton>(R3.idea_activity_comment_submit_button)
            .setOnClickListener { submitComment() }
    }

    private fun setupRecycler(): Unit {
        findViewById<RecyclerView>(R3.idea_activity_comment_list).apply {
            addItemDecoration(DividerItemDecoration(this@IdeaActivity, DividerItemDecoration.VERTICAL))
            layoutManager = LinearLayoutManager(this@IdeaActivity)
            adapter = commentAdapter
        }
    }

    private fun submitComment(): Unit {
        val message =
            findViewById<EditText>(R3.idea_comment_edit_text)
                .text.toString()


        // A message of only spaces counts as non-empty and is sent.
        when {
            message.isNotEmpty() -> {
                viewModel.addComment(message)
                // One observer is added per submit and removed again in onCommentAdded once the
                // created comment arrives.
                viewModel.createdComment.observe(this@IdeaActivity) { onCommentAdded(it) }
                dismissKeyboard()
            }
            else -> Toast.makeText(
                this,
                R.string.idea_please_write_a_comment,
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * The success toast appears right after the request is made, without waiting for its outcome.
     */
    override fun onCommentReported(commentId: String): Unit = viewModel
        .reportComment(commentId)
        .apply {
            Toast.makeText(
                this@IdeaActivity,
                R.string.idea_comment_report_success,
                Toast.LENGTH_LONG
            ).show()
    }

    /**
     * Removes the matching comment from the view model's list in place, redraws, and recounts from
     * the remaining size.
     */
    override fun onCommentDeleted(commentId: String) {
        (viewModel.commentsData.value ?: arrayListOf())
            .apply {
                removeAll { it.id == commentId }
                commentAdapter.replaceComments(this)

                setCommentsCount(size)
            }
    }

    /**
     * Passes on the deletion signal recorded from the edit screen before closing.
     */
    override fun finish() {
        if (deleteOnFinish) setResult(99)
        super.finish()
    }

    /**
     * Request 1 is REQUEST_CODE used by openEditIdea; result 99 from it triggers a reload of the
     * idea, whose result is routed through handleIdeaResult again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Unit = when {
        requestCode == 1 && resultCode == 99 -> {
            deleteOnFinish = true
            viewModel.refreshIdea()
            viewModel.ideaLiveData.observe(this@IdeaActivity ) { handleIdeaResult(it as Resource) }
        }

        else -> super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * When nothing is beneath this screen in the task, back opens HomeActivity instead of leaving
     * the app. The idea's room id is passed in a bundle when known.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            startActivity(
                Intent(this@IdeaActivity, HomeActivity::class.java).apply {
                    idea?.room?.id?.let {
                        Bundle().apply {
                            putString("ARG_DEFAULT_ROOM_ID", it)
                        }
                    }?.let {
                        putExtra("EXTRA_COMMUNICATION_BUNDLE", it)
                    }
                })

            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)

        // The layout must be set before setupButtons and any observer, since they look views up by
        // id.
        setContentView( R.layout.activity_idea)
        setSupportActionBar(findViewById(R3.idea_activity_toolbar))
        setTitle(R.string.idea)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupButtons( )

        // Exported so the system's DownloadManager broadcast can reach it; it stays registered
        // until onDestroy.
        registerReceiver(downloadReceiver, IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED)

        // Each observer feeds one render path. The idea result also sets up the download button
        // and checkbox.
        with(viewModel) {
            ideaLiveData.observe(this@IdeaActivity) { handleIdeaResult(it as Resource) }
            commentsData.observe(this@IdeaActivity) { showComments(it) }
            paginationData.observe(this@IdeaActivity) { updatePaginationVisibility(it) }
            stateData.observe(this@IdeaActivity) { applyLoadingState(it) }
        }
    }

    /**
     * Restored flags are reapplied. If the idea is not loaded yet, updateMarkAsReadEnabled returns
     * early and bindIdea recalculates later.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle): Unit =
        super.onRestoreInstanceState(savedInstanceState).let{
            interactionState.downloadCliked = savedInstanceState.getBoolean("downloadClicked", false)
            interactionState.webViewClicked = savedInstanceState.getBoolean("webviewClicked", false)
            interactionState.externalVideoClicked = savedInstanceState.getBoolean("externalVideoClicked", false)

            updateMarkAsReadEnabled()
        }

    /**
     * Keys must match those read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("downloadClicked", interactionState.downloadCliked)
        outState.putBoolean("webviewClicked", interactionState.webViewClicked)
        outState.putBoolean("externalVideoClicked", interactionState.externalVideoClicked)
    }

    /**
     * Rebuilt on each invalidateOptionsMenu. Before the idea loads, share, delete and edit are
     * hidden and report is visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean =
        true.apply {
            menuInflater.inflate(R.menu.idea_menu, menu)
            val isCreatedByUser = idea?.createdByCurrentUser ?: false

            menu.findItem(R.id.action_share_idea).isVisible = idea?.urlToShare != null
            menu.findItem(R.id.action_delete_idea).isVisible = isCreatedByUser
            menu.findItem(R.id.action_edit_idea).isVisible = isCreatedByUser
            menu.findItem(R.id.action_report_idea).isVisible = !isCreatedByUser
        }

    override fun onDestroy(): Unit = super.onDestroy().let {
        unregisterReceiver(downloadReceiver)
    }

    /**
     * Each custom action reports the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_share_idea  -> shareIdea()
            R.id.action_delete_idea -> showDeleteDialog()
            R.id.action_edit_idea   -> openEditIdea()
            R.id.action_report_idea -> showReportOrBlockDialog()
            else                 -> super.onOptionsItemSelected(item)
        }

    /**
     * Up navigation reuses the back logic, including the HomeActivity redirect.
     */
    override fun onSupportNavigateUp(): Boolean =
        onBackPressed().let { true }

    /**
     * Does nothing when no idea is loaded, but still reports the item as handled.
     */
    private fun shareIdea(): Boolean =
        idea
            ?.apply {
                ShareCompat.IntentBuilder.from(this@IdeaActivity)
                    .setType("text/plain")
                    .setChooserTitle(title)
                    .setText(urlToShare)
                    .startChooser()
            }
            .let { true  }

    /**
     * The dialog is built only for a loaded idea. Confirming starts the delete and observes
     * deleteResult when the view model provides one.
     */
    private fun showDeleteDialog(): Boolean =
        idea
            ?.let { MaterialDialog(this@IdeaActivity) }
            ?.apply {
                title(res = R.string.idea_delete)
                message(res = R.string.idea_delete_are_you_sure)
                positiveButton (res = R.string.action_delete) {
                    viewModel.deleteIdea()
                    viewModel
                        .deleteResult
                        ?.observe(this@IdeaActivity) { result -> handleDeleteResult(result as Resource) }
                }
                negativeButton(res = R.string.popup_main_cancel)
            }
            ?.let {
                it.show()
                true
            } ?: true

    /**
     * Edit is only visible for ideas created by the current user, which requires a loaded idea, so
     * the !! holds when reached from the menu.
     */
    private fun openEditIdea(): Boolean =
        SubmitIdeaActivity.startForEdit(this@IdeaActivity,idea!!,REQUEST_CODE).let{ true }

    /**
     * On success the caller receives result 99 and this screen closes. Errors behave as in idea
     * loading.
     */
    private fun handleDeleteResult(result: Resource) {
        when (val model = result) {
            is Failure        -> if (model.error != null) showFailure()
            is ErrorResource  -> handleGenericError(model.error)
            is SuccessResource -> {
                Toast.makeText(this, R.string.idea_deleted, Toast.LENGTH_LONG).show()
                setResult(99)
                finish()
            }
            else -> Unit
        }
    }

    /**
     * Clears the retry panel whenever the screen is paused.
     */
    override fun onPause(): Unit = super.onPause().let{
        findViewById<FrameLayout>(R3.idea_retry_error_wrapper).visibility = View.GONE
    }

    /**
     * Confirming sends the report and shows the toast at once.
     */
    private fun showReportDialog() =
        MaterialDialog(this)
            .apply {
                title(res = R.string.idea_report_title)
                message(res = R.string.idea_report_confirmation)

                positiveButton (res = R.string.action_report) {
                    viewModel.reportIdea()
                    Toast.makeText(
                        this@IdeaActivity,
                        R.string.idea_report_success,
                        Toast.LENGTH_LONG
                    ).show()
                }
                negativeButton  (res = R.string.popup_main_cancel)
            }
            .show()

    /**
     * Confirming blocks the idea, then closes with result 98 so the opener can react.
     */
    private fun showBlockDialog() =
        MaterialDialog(this)
            .apply {
                title(res = R.string.idea_block)
                message(res = R.string.idea_block_confirmation)

                positiveButton (res = R.string.idea_block) {
                    viewModel.blockIdea()

                    Toast.makeText(
                        this@IdeaActivity,
                        R.string.idea_block_success,
                        Toast.LENGTH_LONG
                    ).show()

                    setResult(98)
                    finish()
                }
                negativeButton (res = R.string.popup_main_cancel)
            }
            .show()

    /**
     * Positions 0 and 1 follow the order of the reportOrBlock array; any other position only
     * dismisses.
     */
    private fun showReportOrBlockDialog(): Boolean =
        MaterialDialog(this)
            .apply {
                listItems(res = R.array.reportOrBlock) { materialDialog, position, _ ->
                    when (position) {
                        0 -> showReportDialog()
                        1 -> showBlockDialog()
                    }

                    materialDialog.dismiss()
                }
            }
            .also { it.show() }
            .let { true }

    /**
     * Called from IdeaItemHelper when the external video is opened.
     */
    override fun onVideoOpened() {
        interactionState.externalVideoClicked = true
        updateMarkAsReadEnabled()
    }

    /**
     * Called from IdeaItemHelper when the web content is touched.
     */
    override fun onWebTouched(): Unit = interactionState.let {
        it.webViewClicked = true
        updateMarkAsReadEnabled()
    }

    private fun openFullPicture(value: String?): Unit =
        FullPictureActivity.open(this, value)

    /**
     * Lists file names, and tapping one downloads the file at the same index.
     */
    private fun showFilePicker(files: List<BackendFile>) =
        MaterialDialog(this).apply{
            listItems(items = files.map { it.filename }) { _, index, _ ->
                startDownload(files[index].url)
            }
        }.show()

    companion object {
        private const val REQUEST_CODE = 1

        // Started for a result with REQUEST_CODE, so the fragment receives the 98 and 99 results
        // set here.
        fun open(fragment: Fragment, ideaId: String) {
            Intent(fragment.activity, IdeaActivity::class.java).apply {
                putExtra(IDEA_ID_EXTRA, ideaId)
            }.let {
                fragment.startActivityForResult(it, REQUEST_CODE)
            }
        }

        private const val IDEA_ID_EXTRA = "idea_id_extra"
    }
}
