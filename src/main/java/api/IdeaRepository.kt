/*
 * Wraps a RemoteDataSource with operations on ideas, their comments and votes, and rooms. Every
 * method makes exactly one data-source call and passes its arguments on unchanged. Methods that
 * take a callback return Unit and leave the outcome to that callback. The others return whatever
 * the data source returns. The class keeps no state of its own, and when no source is passed each
 * instance builds a new ApiRepository.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository
import com.welmelio.guudjob.data.network.response.CreateIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback

class IdeaRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    /**
     * commentId and callback both default to null, so a caller can post with neither; those nulls
     * are forwarded as they are.
     */
    fun createIdeaComment(
        ideaId: String,
        comment: String,
        commentId: String? = null,
        callback: CreateIdeaCommentCallback? = null
    ) {
        dataSource.createIdeaComment2(ideaId, comment, commentId, callback)
    }

    fun createIdeaVote(ideaId: String, voteId: Int, callback: CreateIdeaVoteCallback) {
        dataSource.createIdeaVote2(ideaId, voteId, callback)
    }

    fun destroyIdea(ideaId: String) = dataSource.destroyIdea(ideaId)

    fun destroyIdeaComment(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback) {
        dataSource.destroyIdeaComment2(ideaId, commentId, callback)
    }

    fun destroyIdeaVote(ideaId: String, callback: DestroyIdeaVoteCallback) {
        dataSource.destroyIdeaVote2(ideaId, callback)
    }

    fun getIdeasConfiguration() = dataSource.getIdeasConfiguration()

    /**
     * Takes no room id: it calls getDefaultRoomIdeas2 rather than getRoomIdeas2, so only the page
     * number selects what is loaded.
     */
    fun loadRoomIdeas(page: Int, callback: GetRoomIdeasCallback) {
        dataSource.getDefaultRoomIdeas2(page, callback)
    }

    fun getIdea(ideaId: String) = dataSource.getIdea(ideaId)

    fun getIdeaComments(ideaId: String, page: Int, callback: GetIdeaCommentsCallback) {
        dataSource.getIdeaComments2(ideaId, page, callback)
    }

    fun getRoomIdeas(roomId: String, page: Int, callback: GetRoomIdeasCallback) {
        dataSource.getRoomIdeas2(roomId, page, callback)
    }

    fun loadRooms(callback: GetRoomsCallback) {
        dataSource.getRooms2(callback)
    }

    fun markIdeaAsRead(ideaId: String) = dataSource.markIdeaAsRead(ideaId)
}
