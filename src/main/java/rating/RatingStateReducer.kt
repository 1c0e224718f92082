/*
 * Computes the next rating screen state from the current state and the submission result. reduce
 * picks a step by the current state. After submitting, questions are shown if there are any.
 * Otherwise, and after questions, it shows a provider state or a user-name state. After either of
 * those it moves to a create-profile or exit state, and create-profile always leads to exit.
 */
package rating

class RatingStateReducer {
    private fun userNameOf(uiData: RatingViewModel.UIData): String {
        return uiData.userName ?: ""
    }

    private fun pointsOf(result: RatingViewModel.ResultData): Int {
        // toInt truncates toward zero, so 12.7 points become 12 and null becomes 0.
        return result.points?.toInt() ?: 0
    }

    private fun buildQuestionsState(
            result: RatingViewModel.ResultData,
            uiData: RatingViewModel.UIData
    ): RatingState {
        // A null list and an empty list both skip straight to the provider or user-name step.
        if (!result.questions.orEmpty().isEmpty()) {
            return QuestionsState(
                    ratingId = result.ratingId,
                    questions = result.questions!!
            )
        }
        return buildProviderOrUserState(result, uiData)
    }

    private fun buildProviderOrUserState(
            result: RatingViewModel.ResultData,
            uiData: RatingViewModel.UIData
    ): RatingState {
        // The provider state wins whenever externalProvider is non-null, and the user name is used
        // only otherwise.
        return result.externalProvider?.let { provider ->
            ProviderState(
                    points = pointsOf(result),
                    provider = provider
            )
        } ?: UserNameState(
                points = pointsOf(result),
                userName = userNameOf(uiData)
        )
    }

    private fun buildExitState(result: RatingViewModel.ResultData): RatingState {
        return when {
            result.showCreateProfile -> CreateProfileState()
            else -> ExitState()
        }
    }

    fun reduce(
            state: RatingState,
            uiData: RatingViewModel.UIData,
            result: RatingViewModel.ResultData
    ): RatingState {
        // Any other input, such as LoadingState or ExitState, throws IllegalArgumentException.
        return when (state) {
            is SubmittingState -> buildQuestionsState(result, uiData)
            is QuestionsState -> buildProviderOrUserState(result, uiData)
            is ProviderState, is UserNameState -> buildExitState(result)
            is CreateProfileState -> ExitState()
            else -> throw IllegalArgumentException("should not pass $state as an input state")
        }
    }
}
