package app.userprogress

import android.content.Context
import app.actions.DataLoader
import com.welmelio.guudjob.userinterface.common.userprogress.UserProgressPresenter as BaseUserProgressPresenter

/**
 * Supplies the loading step of the base progress presenter. Each loadProgress call creates a new
 * DataLoader and passes results to the base class's ProgressLoadCallback for this presenter.
 */
class UserProgressPresenter(
	context: Context,
	profileId: String
) :
	BaseUserProgressPresenter(context, profileId) {
	override fun loadProgress() {
		val loader = DataLoader()
		loader.load(userId, BaseUserProgressPresenter.ProgressLoadCallback(this))
	}
}
