/*
 * Holds the state of a new-suggestion form: at creation it fetches the suggestion configuration
 * and the main categories, and later it sends a validated suggestion. Progress is reported through
 * a single status value. Both fetch callbacks and every send callback write that same status, so
 * the last one to answer wins; for example, one fetch succeeding sets Idle even if the other has
 * already failed. On a send, every failure callback maps to Error and onSuccess maps to Success.
 */
package suggestion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.CreateSuggestionMultipartFactory
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.userinterface.suggestions.Validator

import api.SuggestionRepository

import suggestion.SuggestionViewModel.SuggestionStatus.Error
import suggestion.SuggestionViewModel.SuggestionStatus.Idle
import suggestion.SuggestionViewModel.SuggestionStatus.InProgress
import suggestion.SuggestionViewModel.SuggestionStatus.Success

class SuggestionViewModel(
	private val validator: Validator = Validator()
) : ViewModel(),
	ISuccessInterface {

	enum class SuggestionStatus {
		Idle, InProgress, Success, Error
	}

	val status = MutableLiveData<SuggestionStatus>()
	val mainCategories = MutableLiveData<List<*>>()
	val selectedCategory = MutableLiveData<String?>()
	val canBeConfidential = MutableLiveData<Boolean?>()
	private val suggestionRepository by lazy { SuggestionRepository() }
	private val restServices: RestServices = RestServices.getInstance()
	private val categoriesCallback by lazy { CategoriesCallback() }
	private val confidentialCallback by lazy { ConfigurationCallback() }

	override fun onAccessThroughMapalError() {
		status.value = Error
	}
	override fun onAuthenticationFailure() {
		status.value = Error
	}
	override fun onForbiddenFailure() {
		status.value = Error
	}
	override fun onNeedToConfirmMail(
		userId: String,
		email: String,
		accessToken: String,
		refreshToken: String
	) {
		status.value = Error
	}
	override fun onNetworkFailure() {
		status.value = Error
	}
	override fun onSuccess() {
		status.value = Success
	}
	override fun onUnknownFailure(e: Exception?) {
		status.value = Error
	}
	override fun onUserBanned() {
		status.value = Error
	}
	override fun onUserBlocked() {
		status.value = Error
	}
	override fun onUserNoLongerExists() {
		status.value = Error
	}

	fun createSuggestion(title: String, content: String, category: String?, confidential: Boolean) {
		// Validation runs first; if it throws, status stays unchanged and nothing is sent.
		validator.validate(title, content, category)

		status.value = InProgress

		restServices.createSuggestion(
			CreateSuggestionMultipartFactory.create(
				title,
				content,
				category!!,
				confidential,
				selectedCategory.value
			),
			this
		)
	}

	/**
	 * The init block runs after the property initializers above, so the repository and both
	 * callbacks are created lazily here. InProgress is set only after both fetches have started,
	 * so a callback that answered synchronously would have its status overwritten.
	 */
	init {
		suggestionRepository.fetchNewSuggestionConfiguration(confidentialCallback)
		suggestionRepository.fetchMainSuggestionCategories(categoriesCallback)

		status.value = InProgress
	}

	private inner class ConfigurationCallback : GetNewSuggestionConfigurationCallback {
		override fun onSuccess(newSuggestionConfiguration: NewSuggestionConfiguration) {
			canBeConfidential.value = newSuggestionConfiguration.canBeConfidential

			status.value = Idle
		}

		override fun onError() {
			status.value = Error
		}
	}

	private inner class CategoriesCallback : GetMainSuggestionCategoriesCallback {
		override fun onSuccess(mainCategories: MutableList<*>) {
			// The label separates the outer LiveData from the parameter of the same name.
			this@SuggestionViewModel.mainCategories.value = mainCategories

			status.value = Idle
		}

		override fun onError() {
			status.value = Error
		}
	}
}
