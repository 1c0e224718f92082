/*
 * Turns each outcome of the create-freelance-profession request into a new RankingResult on the
 * owning view model's professionState. Unknown failures, blocked users and deleted users become
 * errorMessage. Mail confirmation, banned users and onAccessThroughMapalError become authError. It
 * has no premium-company outcome, since it implements the plain ISuccessInterface.
 */
package com.welmelio.guudjob.android.architecture.viewModels

import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

class FreelanceProfessionCallback(private val viewModel: CreateFreelanceProfessionViewModel) : ISuccessInterface {

    override fun onSuccess() {
        // If professionState currently holds null, the handler skips the update and the value
        // stays null.
        viewModel.professionState.value?.let { viewModel.professionState.value = it.success() }
    }

    override fun onUnknownFailure(e: Exception?) {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.errorMessage() }
    }

    override fun onForbiddenFailure() {
        // This assigns even when the current value is null, storing null again and notifying
        // observers again.
        viewModel.professionState.value = viewModel.professionState.value?.forbiddenError()
    }

    override fun onAuthenticationFailure() {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.authError() }
    }

    override fun onUserBlocked() {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.errorMessage() }
    }

    /**
     * The ids and tokens are ignored; the case is shown as an auth error.
     */
    override fun onNeedToConfirmMail(
        userId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.authError() }
    }

    override fun onNetworkFailure() {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.networkError() }
    }

    override fun onAccessThroughMapalError() {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.authError() }
    }

    override fun onUserNoLongerExists() {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.errorMessage() }
    }

    override fun onUserBanned() {
        viewModel.professionState.value?.let { viewModel.professionState.value = it.authError() }
    }
}
