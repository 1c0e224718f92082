/*
 * Turns a TwitterInvitation into the comment, rating and user id that createInvitation2 of the
 * data source takes.
 */
package api

import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.data.network.ApiRepository

class TwitterInvitationRepository(private val dataSource: RemoteDataSource = ApiRepository()) {
    fun sendTwitterInvitation(invitation: TwitterInvitation) =
        dataSource.createInvitation2(invitation.comment, invitation.rating,invitation.user.id)
}
