/*
 * Turns each invitation set on the invitation LiveData into a repository send call and exposes
 * that call's result.
 */
package invitation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.welmelio.guudjob.android.models.TwitterInvitation

import api.Failure
import api.TwitterInvitationRepository

class InvitationViewModel : ViewModel() {

	val invitation = MutableLiveData<TwitterInvitation>()
	private val repository by lazy { TwitterInvitationRepository() }
	val result: LiveData<*> = Transformations.switchMap(invitation) { repository.sendTwitterInvitation(it) }

	/**
	 * Also true before any result exists, since a null value is not a Failure.
	 */
	val isNotError: Boolean
		get() = result.value !is Failure
}
