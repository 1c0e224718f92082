/*
 * Forwards block and report actions, keyed by idea, comment or user id, directly to an injectable
 * ApiDataSource.
 */
package api

import com.welmelio.guudjob.data.network.ApiRepository

class ModerationRepository(private val dataSource: ApiDataSource = ApiRepository()) {
    fun blockIdea(ideaId: String) = dataSource.blockIdea(ideaId)
    fun blockUser(userId: String) = dataSource.blockUser(userId)
    fun reportIdea(ideaId: String) = dataSource.reportIdea(ideaId)
    /**
     * A comment is reported by both its idea id and its own id.
     */
    fun reportIdeaComment(ideaId: String, ideaCommentId: String) = dataSource.reportIdeaComment(ideaId, ideaCommentId)
    fun reportUser(userId: String) = dataSource.reportUser(userId)
}
