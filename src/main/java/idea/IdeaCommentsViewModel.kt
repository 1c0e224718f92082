/*
 * Backs an idea's detail screen: it loads the idea's comments page by page, posts new comments,
 * and forwards block, report, delete and mark-as-read actions to the repositories. Loading and
 * posting report back through the callback interfaces this class implements. Those callbacks move
 * stateData from InProgress to Success, or to Error through the single onError. Comments pile up
 * in one mutable list, and paginationData holds the page to request next.
 */
package idea

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.IdeaRepository
import api.ModerationRepository
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.IdeaCommentsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.CreateIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback

class IdeaCommentsViewModel(private val ideaId: String) : ViewModel(), GetIdeaCommentsCallback, CreateIdeaCommentCallback {
    enum class CommentState {
        Idle, InProgress, Success, Error
    }

    val stateData = MutableLiveData<CommentState>()
    val paginationData = MutableLiveData<Pagination?>()
    val commentsData = MutableLiveData<MutableList<IdeaComment>>()
    val createdComment = MutableLiveData<IdeaComment?>()

    private val repository by lazy { IdeaRepository() }
    private val commentRepository by lazy { ModerationRepository() }

    /**
     * refreshIdea assigns a new LiveData to this property, so an observer has to observe the new
     * value to see the refreshed idea.
     */
    var ideaLiveData = repository.getIdea(ideaId)
        private set
    /**
     * Stays null until deleteIdea runs.
     */
    var deleteResult: MutableLiveData<*>? = null
        private set

    /**
     * The empty list is set before loadComments so that onSuccess has a list to append to.
     */
    init {
        stateData.value = CommentState.Idle
        commentsData.value = mutableListOf()
        loadComments()
    }

    fun blockIdea() {
        commentRepository.blockIdea(ideaId)
    }

    fun loadComments() {
        stateData.value = CommentState.InProgress
        // The first call requests page 1. Later calls use the last response's nextPage; for
        // example, after page 2 comes back with nextPage 3, the next call asks for page 3.
        val nextPage = paginationData.value?.nextPage ?: 1
        repository.getIdeaComments(ideaId, nextPage, this)
    }

    fun addComment(comment: String) {
        stateData.value = CommentState.InProgress
        repository.createIdeaComment(ideaId, comment, null, this)
    }

    fun deleteIdea() {
        deleteResult = repository.destroyIdea(ideaId)
    }

    fun refreshIdea() {
        ideaLiveData = repository.getIdea(ideaId)
    }

    fun markIdeaAsRead() {
        repository.markIdeaAsRead(ideaId)
    }

    fun reportIdea() {
        commentRepository.reportIdea(ideaId)
    }

    fun reportComment(id: String) {
        commentRepository.reportIdeaComment(ideaId, id)
    }

    override fun onCreateCommentSuccess(postedIdeaComment: IdeaComment) {
        stateData.value = CommentState.Success
        createdComment.value = postedIdeaComment
    }

    override fun onError() {
        stateData.value = CommentState.Error
    }

    override fun onSuccess(response: IdeaCommentsPaginated) {
        // Appending changes the list in place, which LiveData does not notice. Assigning the same
        // list again on the next line is what notifies observers.
        commentsData.value?.addAll(response.ideaComments)
        commentsData.value = commentsData.value

        paginationData.value = response.pagination
        stateData.value = CommentState.Success
    }
}
